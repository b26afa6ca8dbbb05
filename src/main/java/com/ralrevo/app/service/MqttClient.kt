/*
 * Keeps one process-wide MQTT connection and turns each non-blank incoming message into a system
 * notification. A caller passes connect a context, a subscription topic and an id. connect builds
 * a fresh MqttAndroidClient, installs a callback and starts an asynchronous connect, and the
 * callback subscribes to the topic each time a connection completes. On each message the callback
 * publishes an empty retained message back to that message's topic; if notifications are enabled,
 * showNotification turns the text into an MqttNotice and posts it. The companion's MQTT_CONNECT
 * flag and SEQUENCE counter are shared state, and disconnect resets the flag and drops the
 * singleton.
 */
package com.ralrevo.app.service

import androidx.core.app.NotificationCompat
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import dateutil.DateFormatter
import app.net.AppConfig
import app.util.StringUtils
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralrevo.app.R
import com.ralrevo.app.bean.MqttNotice
import com.ralrevo.app.ui.activity.NotificationDetailActivity
import java.lang.reflect.Type
import java.util.Date

/**
 * The private constructor means instances come only from getInstance. disconnect clears the stored
 * instance, so the next getInstance builds a new one.
 */
class MqttClient private constructor() {
    /**
     * lateinit, and each connect call assigns a new client here. publish, subscribe and
     * unsubscribe use it directly, so calling them before connect throws
     * UninitializedPropertyAccessException, which their MqttException handlers do not catch.
     */
    private lateinit var mqttClient: MqttAndroidClient

    companion object {
        /**
         * Set to true only by the connect success listener and back to false by disconnect; a true
         * return value from connect does not set it.
         */
        var MQTT_CONNECT = false
        /** System property holding the broker URL (tests point it at a broker on this machine). */
        const val SERVER_URI_PROPERTY = "ralrevo.mqtt.serverUri"
        private const val TAG = "AndroidMqttClient"
        private const val USERNAME = "androidapp"
        private const val PASSWORD = "MQTT_PASSWORD_PLACEHOLDER"
        /**
         * Used as both the notification id and the PendingIntent request code, then incremented:
         * the first message posts as 1 and the next as 2. Each notification therefore keeps its
         * own tap intent, instead of having its extras replaced through FLAG_UPDATE_CURRENT.
         */
        var SEQUENCE = 1
        @Volatile
        private var instance: MqttClient? = null
        private val dnsResolver: AppConfig? = AppConfig.getInstance()

        fun getInstance(): MqttClient =
            instance ?: synchronized(this) {
                instance ?: MqttClient().apply {
                    instance = this
                }
            }
    }

    /**
     * The anonymous TypeToken subclass keeps the MqttNotice type available at runtime so Gson can
     * deserialize into it.
     */
    private val mqttNoticeType: Type = object : TypeToken<MqttNotice?>() {}.type

    private fun resolveHostWithHttpDns(host: String): String {
        if (host.trim().isEmpty()) return host

        // 先尝试从缓存获取
        dnsResolver?.getCachedIps(host, true)?.let { cachedIps ->
            if (cachedIps.isNotEmpty()) {
                Log.d(TAG, "Got IP from cache for $host: ${cachedIps[0]}")
                return cachedIps[0] ?: host
            }
        }

        // 缓存未命中，查询 HTTPDNS
        Log.d(TAG, "Cache miss, querying HTTPDNS for $host")
        val dnsResult = dnsResolver?.resolveIps(host)
        
        if (dnsResult == null || dnsResult.isEmpty()) {
            Log.e(TAG, "HTTPDNS resolve failed for $host")
            return host  // 解析失败，保持原域名
        }

        Log.d(TAG, "Got IP from network for $host: ${dnsResult[0]}")
        return dnsResult[0] ?: host
    }

    fun connect(context: Context, topic: String, id: String): Boolean {

        // The random UUID suffix makes the client id differ on every connect. Under MQTT a broker
        // drops the older session when a second client connects with the same id.
        val clientId = "android_client:$id:${StringUtils.randomUuid()}"
        
        val options = MqttConnectOptions().apply {
            setUserName(USERNAME)
            setPassword(PASSWORD.toCharArray())
            // In seconds: the client pings the broker after this much idle time, and under MQTT
            // the broker may drop a client silent for one and a half intervals.
            keepAliveInterval = 120
            // With a clean session the broker keeps no subscriptions between connections, which is
            // why connectComplete subscribes again on every completed connection.
            isCleanSession = true
        }
        
        val host = "api2.acme.example"

        // A system property with this name overrides the broker URI. Without it, a plain-TCP URI
        // on port 8183 of the fixed host is used.
        var serverUri=System.getProperty(SERVER_URI_PROPERTY, "tcp://${host}:8183")

        mqttClient = MqttAndroidClient(context, serverUri, clientId)
        mqttClient.setCallback(object : MqttCallbackExtended {


            override fun connectionLost(cause: Throwable?) {
                Log.d(TAG, "Connection lost $cause")
            }

            override fun messageArrived(topic: String, message: MqttMessage) {
                val messageContent = message.toString().trim()
                Log.d(TAG, "Receive message: $messageContent from topic: $topic")

                if (StringUtils.isBlank(messageContent)) {
                    return
                }
                // publish's defaults send an empty, retained, QoS 0 message to the topic this
                // message came from. Under MQTT, an empty retained payload removes the broker's
                // retained message for that topic.
                publish(topic)

                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // When the user has turned notifications off for the app, the message is dropped
                // after the publish above and nothing is queued.
                if (manager.areNotificationsEnabled()) {

                    showNotification(manager, messageContent, context)

                }
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
                Log.d(TAG, "Publish message complete")
            }

            // Fires after the first connect and after any reconnect, so the subscription is
            // restored for each new clean session.
            override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                Log.d(TAG, "connect Complete: reconnect=$reconnect, serverURI=$serverURI")
                subscribe(topic)
            }
        })
        
        // Connecting is asynchronous. True only means the request was issued without an immediate
        // MqttException; the outcome arrives in the listener, where a failure is only logged.
        return try {
            mqttClient.connect(options, null, object : IMqttActionListener {
                override fun onSuccess(iMqttToken: IMqttToken?) {
                    Log.d(TAG, "Connection success")
                    MQTT_CONNECT = true
                }

                override fun onFailure(iMqttToken: IMqttToken?, throwable: Throwable?) {
                    Log.d(TAG, "Connection failure")
                }
            })
            true
        } catch (e: MqttException) {
            e.printStackTrace()
            false
        }
    }


    /**
     * Builds the channel, the notice, the tap intent and the notification, posts it under the
     * current SEQUENCE, then advances SEQUENCE.
     */
    private fun showNotification(
        manager: NotificationManager,
        messageContent: String,
        context: Context
    ) {
        var builder: NotificationCompat.Builder
        // android 8.0以上需要NotificationChannel
        val channelId = "selmezo_normal_notice"
        // Channels exist only from API 26; on older versions the builder's own sound, vibration
        // and priority apply. Calling createNotificationChannel for an id that already exists does
        // not reapply these alert settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val vibrationPattern = longArrayOf(0, 300)

            val notificationChannel = NotificationChannel(
                channelId, "Acme normal notice", NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.setShowBadge(true)
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(true)
            notificationChannel.vibrationPattern = vibrationPattern
            notificationChannel.lockscreenVisibility = -1
            notificationChannel.setSound(
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
            )

            manager.createNotificationChannel(notificationChannel)
        }

        
        // 准备通知内容
        val notice = if (StringUtils.isBraced(messageContent)) {
            // Content that passes StringUtils.isBraced is parsed as JSON. Malformed JSON makes
            // Gson throw, and the exception propagates out of messageArrived.
            Gson().fromJson<MqttNotice>(messageContent, mqttNoticeType)!!
        } else {
            // Plain text becomes the body, with the app name as title and the current time
            // formatted by DateFormatter.
            MqttNotice(context.getString(R.string.app_name), messageContent,
                DateFormatter.format(Date())
            )
        }

        
        // 创建点击通知时的intent
        val notificationIntent = Intent(context, NotificationDetailActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from a non-activity context such as a
            // service. CLEAR_TOP closes any activities above an existing
            // NotificationDetailActivity in the task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("notification_title", notice.title)
            putExtra("notification_message", notice.message)
            putExtra("notification_time", notice.time)
            // A missing payload is passed as an empty string, so this extra is never null.
            putExtra("notification_id", notice.payload?.toString()?:"")
        }
        
        // 创建PendingIntent用于点击通知
        val pendingIntent = PendingIntent.getActivity(
            context,
            SEQUENCE,
            notificationIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From API 31 a PendingIntent must declare its mutability, so IMMUTABLE is added
                // there; older versions get only UPDATE_CURRENT.
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )
        
        builder = NotificationCompat.Builder(context, channelId)
            .setContentTitle(notice.title)
            .setContentText(notice.message)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.mipmap.icon_notification_3
                )
            )
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .setVibrate(longArrayOf(0, 300))
            .setSound( RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

            .setOnlyAlertOnce(true)  // 防止重复提示
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setFullScreenIntent(null, true)
            .setContentIntent(pendingIntent)  // 添加点击事件
        
        manager.notify(SEQUENCE, builder.build())

        SEQUENCE++
    }

    fun disconnect() {
        try {
            // The isInitialized guard lets disconnect run before any connect without throwing.
            if (::mqttClient.isInitialized && mqttClient.isConnected) {
                mqttClient.disconnect(null, object : IMqttActionListener {
                    override fun onSuccess(iMqttToken: IMqttToken?) {
                        Log.d(TAG, "Disconnected")
                    }

                    override fun onFailure(iMqttToken: IMqttToken?, throwable: Throwable?) {
                        Log.d(TAG, "Failed to disconnect")
                    }
                })
            }
        } catch (e: MqttException) {
            e.printStackTrace()
        } finally {
            // The finally block runs even when disconnect throws. The service binding is released,
            // and the singleton and MQTT_CONNECT are reset in every case, so the next getInstance
            // returns a new MqttClient.
            if (::mqttClient.isInitialized) {
                mqttClient.unregisterResources()
            }
            instance = null
            MQTT_CONNECT = false
        }
    }

    /**
     * With its defaults this sends an empty, retained, QoS 0 message; a null message becomes a
     * zero-length payload. The result arrives asynchronously and failures are only logged.
     */
    fun publish(topic: String, message: String? = null, qos: Int = 0, retained: Boolean = true) {
        try {
            val mqttMessage = MqttMessage().apply {
                payload = message?.toByteArray() ?: ByteArray(0)
                setQos(qos)
                isRetained = retained
            }
            
            mqttClient.publish(topic, mqttMessage, null, object : IMqttActionListener {
                override fun onSuccess(iMqttToken: IMqttToken?) {
                    Log.d(TAG, "$message published to $topic")
                }

                override fun onFailure(iMqttToken: IMqttToken?, throwable: Throwable?) {
                    Log.d(TAG, "Failed to publish $message to $topic")
                }
            })
        } catch (e: MqttException) {
            e.printStackTrace()
        }
    }

    /**
     * Called from connectComplete with the topic passed to connect, wildcards included. The
     * outcome is only logged.
     */
    fun subscribe(topic: String, qos: Int = 0) {
        try {
            mqttClient.subscribe(topic, qos, null, object : IMqttActionListener {
                override fun onSuccess(iMqttToken: IMqttToken?) {
                    Log.d(TAG, "Subscribed to $topic")
                }

                override fun onFailure(iMqttToken: IMqttToken?, throwable: Throwable?) {
                    Log.d(TAG, "Failed to subscribe $topic")
                }
            })
        } catch (e: MqttException) {
            e.printStackTrace()
        }
    }

    /**
     * Like subscribe, this needs connect to have run first, and its outcome is only logged.
     */
    fun unsubscribe(topic: String) {
        try {
            mqttClient.unsubscribe(topic, null, object : IMqttActionListener {
                override fun onSuccess(iMqttToken: IMqttToken?) {
                    Log.d(TAG, "Unsubscribed to $topic")
                }

                override fun onFailure(iMqttToken: IMqttToken?, throwable: Throwable?) {
                    Log.d(TAG, "Failed to unsubscribe $topic")
                }
            })
        } catch (e: MqttException) {
            e.printStackTrace()
        }
    }
}
