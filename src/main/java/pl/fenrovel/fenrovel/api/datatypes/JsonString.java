/*
 * Wraps a string so that Jackson writes it through JsonStringSerializer rather than as a plain
 * bean with a content property.
 */
package pl.fenrovel.fenrovel.api.datatypes;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

import pl.fenrovel.fenrovel.api.JsonStringSerializer;

@JsonSerialize(using = JsonStringSerializer.class)
public class JsonString implements Serializable {

    public String content;

    public JsonString(String content) {
        this.content = content;
    }
}
