/*
 * A started, unbindable service that opens the shared MQTT connection from its start intent and
 * disconnects it when the service is destroyed.
 */
package com.ralrevo.app.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.ralrevo.app.bean.LoginBean
import com.ralrevo.app.utils.LoginBeanUtil

class MqttClientService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        MqttClient.getInstance().disconnect()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            // A missing extra becomes an empty topic. For example, topic "abc" subscribes to
            // selmezoTopic/abc/# and puts abc into the client id.
            val topic = intent.getStringExtra("topic") ?: ""
            // The topic is saved to the login bean once the connect request is issued, before the
            // broker has confirmed the connection.
            if (MqttClient.getInstance()
                    .connect(this, String.format("selmezoTopic/%s/#", topic), topic)
            ) {
                val loginBean: LoginBean? = LoginBeanUtil.getLoginBean()
                if (loginBean != null) {
                    loginBean.topic = topic
                    LoginBeanUtil.setLoginBean(loginBean)
                }
            }
        }
        // The default Service implementation returns START_STICKY. After the system restarts the
        // service, this can run with a null intent, which the check above skips.
        return super.onStartCommand(intent, flags, startId)
    }
}
