/*
 * Fetches a status page over HTTP and pulls out the JSON that sits inside an HTML comment block.
 * It is a static utility with a private constructor. get chains fetchPage and parse. A network
 * failure becomes NotInFenroVel, and a page without a complete comment block becomes
 * InvalidPageContent; both are unchecked FetcherException subclasses.
 */
package pl.fenrovel.fenrovel.login;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class WifiConnectionInfoFetcher {
    public final static int CONNECTION_READ_BUFFER_SIZE = 2048;
    public final static String COMMENT_START = "<!-- JSON DEVICE ID";
    public final static String COMMENT_END = "-->";

    private WifiConnectionInfoFetcher() {
    }

    public static String get() {
        String page;
        try {
            page = fetchPage();
        } catch (IOException e) {
            // Any IOException while fetching is reported as NotInFenroVel.
            throw new NotInFenroVel();
        }
        return parse(page);
    }

    /**
     * Each marker must fill a whole line after trimming. Each line in between is trimmed and
     * appended with no separator. For example, lines "<!-- JSON DEVICE ID", "  {\"a\":", "  1}",
     * "-->" give {"a":1}. An empty block gives "". A missing start marker consumes the whole page,
     * and then, like a missing end marker, throws InvalidPageContent.
     */
    protected static String parse(String page) {
        Scanner s = new Scanner(page);
        StringBuilder jsonBuilder = new StringBuilder();
        skipToComment(s);
        while (s.hasNextLine()) {
            String line = s.nextLine();
            if (COMMENT_END.equals(line.trim())) {
                return jsonBuilder.toString();
            }
            jsonBuilder.append(line.trim());
        }
        throw new InvalidPageContent();
    }

    private static void skipToComment(Scanner s) {
        // The body is empty; the condition reads lines up to and including the start marker, so
        // parsing resumes on the line after it.
        while (s.hasNextLine() && !COMMENT_START.equals(s.nextLine().trim())) {
        }
    }

    private static String fetchPage() throws IOException {
        URL url = new URL("http://login.example/status");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // disconnect runs in finally, so the connection is released even when reading throws.
        try {
            return readConnection(connection);
        } finally {
            connection.disconnect();
        }

    }

    private static String readConnection(HttpURLConnection connection) throws IOException {
        byte[] buffer = new byte[CONNECTION_READ_BUFFER_SIZE];
        // Reads to the end of the body, CONNECTION_READ_BUFFER_SIZE bytes at a time; an empty body
        // gives an empty page.
        InputStream input = connection.getInputStream();
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        int readCount;
        while ((readCount = input.read(buffer)) != -1) {
            page.write(buffer, 0, readCount);
        }
        // The body is always decoded as UTF-8, whatever the response headers say.
        return page.toString("UTF-8");
    }

    public static class FetcherException extends RuntimeException {

    }

    public static class InvalidPageContent extends FetcherException {

    }

    public static class NotInFenroVel extends FetcherException {

    }
}
