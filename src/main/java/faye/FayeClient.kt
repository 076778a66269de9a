/*
 * Implements a Bayeux client over an OkHttp WebSocket. send turns outgoing message objects into
 * Bayeux JSON frames for the transport, and the inner SocketListener parses incoming frames and
 * drives the connection state. A handshake message only opens the socket and is kept in config;
 * the /meta/handshake frame itself is built in onOpen from that config. A successful handshake
 * reply sets connected and clientId, which subscribe, unsubscribe and publish check before
 * sending. Failure or close clears connected and the transport's socket, so a later handshake can
 * open a new one.
 */
package faye

import android.support.v4.media.a_2
import bayeux.BayeuxClient
import bayeux.DisconnectMessage
import bayeux.FayeClientError
import bayeux.FayeClientListener
import bayeux.HandshakeMessage
import bayeux.PublishMessage
import bayeux.SubscribeMessage
import bayeux.UnsubscribeMessage
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class FayeClient(private val serverUrl: String, private val transport: WebSocketTransport) : BayeuxClient {

    /**
     * Assigned only from a successful /meta/handshake reply and not cleared by disconnect, failure
     * or close in this class.
     */
    private var clientId: String? = null
    /**
     * Null until the first handshake passes through send; onOpen builds the handshake frame from
     * it, and the handshake and connect replies read its connection type.
     */
    private var config: HandshakeMessage? = null
    /**
     * True from a successful handshake reply until a disconnect, a disconnect reply, a socket
     * failure or a close.
     */
    private var connected: Boolean = false

    private val socketListener: WebSocketListener
    /**
     * Being a set, adding the same listener twice registers it once.
     */
    private val listeners: MutableSet<FayeClientListener> = mutableSetOf()

    /**
     * Never changed here, so every successful /meta/connect reply sends the next connect.
     */
    private val reconnectEnabled = true

    init {
        socketListener = SocketListener()
    }

    @Synchronized
    override fun addListener(listener: FayeClientListener) {
        listeners.add(listener)
    }

    @Synchronized
    override fun removeListener(listener: FayeClientListener) {
        listeners.removeAll { it == listener }
    }

    // Callbacks iterate a copy taken under the lock that guards adding and removing listeners.
    @Synchronized
    private fun listenersSnapshot(): List<FayeClientListener> = listeners.toList()

    /**
     * The when has no else branch, so any message type not listed below is ignored.
     */
    override fun send(message: a_2) {
        when (message) {
            is HandshakeMessage -> {
                // Only opens a socket when none is open yet
                if (transport.webSocket == null) {
                    val request = Request.Builder().url(serverUrl).build()
                    // Stored before the socket is created so that onOpen, which OkHttp calls on
                    // its own thread, already finds it.
                    this.config = message
                    transport.webSocket = transport.client.newWebSocket(request, socketListener)
                }
            }
            is DisconnectMessage -> {
                // The disconnect frame is sent only when a clientId exists, but the socket is
                // closed and connected is cleared either way, without waiting for the server's
                // reply.
                clientId?.let { id ->
                    var s = ""
                    try {
                        val root = JSONObject()
                        root.put("channel", "/meta/disconnect")
                        root.put("clientId", id)
                        BayeuxProtocol.addExt("ext", message.fields.ext, root)
                        s = root.put("id", null).toString()
                    } catch (e: JSONException) {
                        // Falls back to an empty message
                    }

                    transport.send(s)
                }
                transport.close()
                connected = false
            }
        // These require us to already be connected
            is SubscribeMessage -> {
                val id = clientId
                // Both checks matter: after a disconnect, clientId is still set but connected is
                // false, so a subscribe then reports CLIENT_NOT_CONNECTED_ERROR.
                if (connected && id != null) {
                    val sub = message.channel
                    val ext = message.fields
                    var s = ""
                    try {
                        val root = JSONObject()
                        root.put("channel", "/meta/subscribe")
                        root.put("clientId", id)
                        root.put("subscription", sub)
                        BayeuxProtocol.addExt("ext", ext.ext, root)
                        s = root.put("id", null).toString()
                    } catch (e: JSONException) {
                        // Falls back to an empty message
                    }

                    transport.send(s)
                } else {
                    listenersSnapshot().forEach { it.onError(FayeClientError.CLIENT_NOT_CONNECTED_ERROR) }
                }
            }
            is UnsubscribeMessage -> {
                val id = clientId
                if (connected && id != null) {
                    val sub = message.subscriptionChannel
                    var s = ""
                    try {
                        // Unlike subscribe, no ext block is added to this frame.
                        val root = JSONObject()
                            .put("channel", "/meta/unsubscribe")
                            .put("clientId", id)
                            .put("subscription", sub)
                        s = root.toString()
                    } catch (e: JSONException) {
                        // Falls back to an empty message
                    }

                    transport.send(s)
                } else {
                    listenersSnapshot().forEach { it.onError(FayeClientError.CLIENT_NOT_CONNECTED_ERROR) }
                }
            }
            is PublishMessage -> {
                // Publishing needs only connected; clientId is added to the frame only when
                // present.
                if (connected) {
                    val id = clientId
                    var s = ""
                    try {
                        val root = JSONObject()
                            .put("channel", message.channel)
                        if (id != null) {
                            root.put("clientId", id)
                        }
                        BayeuxProtocol.addExt("data", message.data, root)
                        s = root.toString()
                    } catch (e: JSONException) {
                        // Falls back to an empty message
                    }

                    transport.send(s)
                    // onPublished fires as soon as the frame is handed to the transport, not when
                    // the server acknowledges it.
                    listenersSnapshot().forEach { it.onPublished() }
                } else {
                    listenersSnapshot().forEach { it.onError(FayeClientError.CLIENT_NOT_CONNECTED_ERROR) }
                }
            }
        }
    }

    override fun isConnected(): Boolean {
        return connected
    }

    inner private class SocketListener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            val cfg = config
            // A null config means the socket opened without a handshake going through send.
            if (cfg != null) {
                // An empty supportedConnTypes list falls back to BayeuxProtocol.connectionTypes,
                // so the handshake never offers an empty array.
                val types = cfg.supportedConnTypes.takeIf { it.isNotEmpty() }
                    ?: BayeuxProtocol.connectionTypes
                var s = ""
                try {
                    val arr = JSONArray()
                    types.forEach { arr.put(it) }
                    val root = JSONObject()
                        .put("channel", "/meta/handshake")
                        .put("minimumVersion", "1.0beta")
                        .put("version", "1.0")
                        .put("supportedConnectionTypes", arr)
                    BayeuxProtocol.addExt("ext", cfg.fields.ext, root)
                    s = root.put("id", null).toString()
                } catch (e: JSONException) {
                    // Falls back to an empty message
                }

                transport.send(s)
            } else {
                //This is an illegal state
                transport.close()
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            var arr: JSONArray
            try {
                // Replies must be a JSON array; a frame that is a single object throws here and is
                // dropped whole.
                arr = JSONArray(text)
            } catch (e: JSONException) {
                //Invalid json
                return
            }
            for (i in 0..arr.length() - 1) {
                // Entries that are not objects are skipped and the remaining ones are still
                // handled.
                val obj = arr.optJSONObject(i) ?: continue
                // A missing channel yields an empty string and a missing successful flag yields
                // false, so such an entry falls to the data branch and counts as a failure.
                val channel = obj.optString("channel")
                val successful = obj.optBoolean("successful")
                when (channel) {
                    ("/meta/handshake") -> {
                        val id = obj.optString("clientId")
                        val cfg = config
                        // A failed handshake closes the socket without notifying listeners in this
                        // branch.
                        if (successful && id != null && cfg != null) {
                            connected = successful
                            clientId = id

                            //Be optimistic and send out that we are connecting
                            transport.send(BayeuxProtocol.clientMessage(id, cfg.connectionType))
                            // Listeners learn of the handshake only after the first connect has
                            // been sent.
                            listenersSnapshot().forEach { it.onHandshake() }
                        } else {
                            transport.close()
                        }
                    }
                    ("/meta/connect") -> {
                        val id = clientId
                        val cfg = config
                        // A failed connect closes the socket and reports onDisconnected, but
                        // connected is not changed in this branch.
                        if (successful && cfg != null && id != null) {
                            // Keeps the connect loop going
                            if (reconnectEnabled) {
                                transport.send(BayeuxProtocol.clientMessage(id, cfg.connectionType))
                            }
                        } else {
                            transport.close()
                            listenersSnapshot().forEach { it.onDisconnected() }
                        }
                    }
                    ("/meta/subscribe") -> {
                        if (successful) {
                            // The subscription name is read from the reply; if it is missing,
                            // listeners receive an empty string.
                            listenersSnapshot().forEach { it.onSubscribe(obj.optString("subscription")) }
                        }
                    }
                    ("/meta/unsubscribe") -> {
                        if (successful) {
                            listenersSnapshot().forEach { it.onUnsubscribe(obj.optString("subscription")) }
                        }
                    }
                    ("/meta/disconnect") -> {
                        if (successful) {
                            // Clears the same state that sending a DisconnectMessage clears, and
                            // notifies listeners.
                            connected = false
                            transport.close()
                            listenersSnapshot().forEach { it.onDisconnected() }
                        }
                    }
                    else -> {
                        // Any other channel is delivered only when data is a JSON object, e.g.
                        // {"channel":"/foo","data":{"a":1}} gives onMessage("/foo", "{\"a\":1}");
                        // array or primitive data is dropped.
                        obj.optJSONObject("data")?.let { data ->
                            listenersSnapshot().forEach { it.onMessage(channel, data.toString()) }
                        }
                    }
                }
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            connected = false
            // Clearing the socket lets the next HandshakeMessage pass the null check in send and
            // open a fresh connection.
            transport.webSocket = null
            // Each listener gets onDisconnected and then CLIENT_TRANSPORT_ERROR, one listener at a
            // time.
            listenersSnapshot().forEach {
                it.onDisconnected()
                it.onError(FayeClientError.CLIENT_TRANSPORT_ERROR)
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            connected = false
            // Same reset as onFailure, but listeners get only onDisconnected and no error.
            transport.webSocket = null
            listenersSnapshot().forEach { it.onDisconnected() }
        }
    }
}
