package http

import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

open class HttpClient {
    /**
     * GET when body is null, else POST of body as JSON. Returns the status code, the parsed
     * response (an empty object when there is none) and the first value of each response header.
     */
    open fun performRequest(url: URL, body: Map<*, *>?, headers: Map<String, String>): Triple<Int, JSONObject, Map<String, String>> {
        val connection = url.openConnection() as HttpURLConnection
        try {
            for ((name, value) in headers) {
                connection.setRequestProperty(name, value)
            }
            if (body != null) {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(JSONObject(body).toString().toByteArray()) }
            }
            val code = connection.responseCode
            val stream = if (code < 400) connection.inputStream else connection.errorStream
            val text = stream?.bufferedReader()?.use { it.readText() }.orEmpty()
            val responseHeaders = LinkedHashMap<String, String>()
            for ((name, values) in connection.headerFields) {
                if (name != null && values.isNotEmpty()) responseHeaders[name] = values[0]
            }
            return Triple(code, if (text.isBlank()) JSONObject() else JSONObject(text), responseHeaders)
        } finally {
            connection.disconnect()
        }
    }
}
