package com.didichuxing.foundation.codec;

import com.didichuxing.foundation.deserializer.AbstractDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

/**
 * Reads a response body into an org.json {@link JSONObject}; an empty body gives null.
 */
public class JSONObjectDeserializer extends AbstractDeserializer<JSONObject> {

    public JSONObjectDeserializer() {
        super(JSONObject.class);
    }

    public JSONObjectDeserializer(Type type) {
        super(JSONObject.class);
    }

    @Override
    public JSONObject deserialize(InputStream in) throws IOException {
        String text = new StringDeserializer().read(in);
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IOException("bad json: " + e.getMessage(), e);
        }
    }
}
