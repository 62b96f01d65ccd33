package com.gp.bet.stub

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Stand-in for the app's backend HTTP API (the real server can't be had here). It serves the paths
 * of the app's Retrofit interfaces from an in-memory state seeded from seed.json, and computes
 * every answer from that state and the request. Replies carry {status, message, data}; a rejected
 * request answers 422 with {message, errors: {field: [text]}}, a missing login 401.
 */
class StubServer(seed: File = File("stubs/server/seed.json")) {
    val gson: Gson = GsonBuilder().serializeNulls().create()
    val state: State = gson.fromJson(seed.readText(), State::class.java)
    private val routes = HashMap<String, (Call) -> Reply>()
    private var server: HttpServer? = null

    /** When the last request was answered, for callers that wait until the app is quiet. */
    @Volatile var lastAnswered = 0L
    @Volatile var busy = 0

    val baseUrl: String get() = "http://localhost:${server!!.address.port}/"

    init {
        mainRoutes()
        authRoutes()
        accountRoutes()
        walletRoutes()
        settingsRoutes()
        gameRoutes()
        contentRoutes()
    }

    fun route(method: String, path: String, handler: (Call) -> Reply) {
        routes["$method $path"] = handler
    }

    fun start(port: Int = 0): StubServer {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange ->
            busy++
            try {
                exchange.use { answer(it) }
            } finally {
                lastAnswered = System.currentTimeMillis()
                busy--
            }
        }
        http.start()
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    private fun answer(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val query = uri.rawQuery.orEmpty().split("&").filter { it.contains("=") }.associate {
            val (key, value) = it.split("=", limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val call = Call(exchange.requestMethod, uri.path, query, body, state.sessions[token]?.let { state.member(it) })
        val handler = routes["${call.method} ${call.path}"]
        val reply = when {
            handler == null -> fail(404, "No such path: ${call.method} ${call.path}")
            else -> runCatching { handler(call) }.getOrElse { fail(500, it.toString()) }
        }
        val bytes = (reply.body as? String ?: gson.toJson(reply.body)).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", if (reply.body is String) "text/html; charset=utf-8" else "application/json")
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}

/** A request: its query, its JSON body and the logged-in member that its token names. */
class Call(val method: String, val path: String, val query: Map<String, String>, val body: JsonObject, val member: Member?) {
    fun param(name: String): String? = query[name] ?: body.get(name)?.takeIf { !it.isJsonNull }?.asString
}

class Reply(val status: Int, val body: Any)

fun ok(data: Any?, message: String? = null) = Reply(200, mapOf("status" to true, "message" to message, "data" to data))

fun fail(status: Int, message: String, errors: Map<String, List<String>>? = null) =
    Reply(status, mapOf("status" to false, "message" to message, "errors" to errors))

/** A rejected form: the message of the first failing field, under that field's key. */
fun invalid(field: String, message: String) = fail(422, message, mapOf(field to listOf(message)))

/** Runs the handler for a logged-in member, or answers 401. */
fun loggedIn(call: Call, handler: (Member) -> Reply): Reply =
    call.member?.let(handler) ?: fail(401, "Please log in.")
