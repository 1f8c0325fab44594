package app.cricket.livescore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a URL with a GET and parses the body as a JSON object.
 */
public class JSONParser {
    /**
     * Returns the parsed body, or an empty object when the request fails or the body is not a
     * JSON object, so that callers find no data rather than a null.
     */
    public JSONObject getJSONFromUrl(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) { body.append(line).append('\n'); }
            reader.close();
            return new JSONObject(body.toString());
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        } finally {
            if (conn != null) { conn.disconnect(); }
        }
    }
}
