/*
 * Parses a JSON string into an instance of the given class with Gson.
 */
package json

import com.google.gson.Gson

class JsonHelper {
    fun <T> fromJson(type: Class<T>, json: String?): T = Gson().fromJson(json, type)
}
