/*
 * Base for JSON parsers: each subclass turns one JSONObject into a T, and the shared methods wrap
 * string input and parse arrays one element at a time.
 */
package free.video.song.ytbplayer.manager.online.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class IDataParser<T> {
    public abstract T parser(JSONObject jsonObject) throws JSONException;

    public T parser(String  data) throws JSONException {
        return parser(new JSONObject(data));
    }

    public List<T> parserList(String data) throws JSONException {
        return parserList(new JSONArray(data));
    }

    public List<T> parserList(JSONArray list) throws JSONException {
        List<T> data = new ArrayList<>();
        // A null array gives an empty list rather than an exception.
        if (list == null) {
            return data;
        }
        for (int i = 0; i < list.length(); i++) {
            T sing = parser(list.getJSONObject(i));
            // Null results from a subclass are dropped, so the list can be shorter than the array;
            // an element that is not an object makes getJSONObject throw.
            if (sing != null) {
                data.add(sing);
            }
        }
        return data;
    }

}
