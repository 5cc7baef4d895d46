/*
 * Jackson serializer that writes a JsonString's content into the output verbatim as a raw JSON
 * value, so text that already holds JSON is embedded as structure instead of being quoted and
 * escaped.
 */
package pl.fenrovel.fenrovel.api;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import pl.fenrovel.fenrovel.api.datatypes.JsonString;

public class JsonStringSerializer extends JsonSerializer<JsonString> {

	@Override
	public void serialize(JsonString value, JsonGenerator jgen, SerializerProvider provider)
			throws IOException, JsonProcessingException {
		jgen.writeRawValue(value.content);
	}

}
