package com.ralrevo.app

import android.os.Looper
import com.ralrevo.app.bean.GroupPvPanels
import com.ralrevo.app.bean.Inverter
import com.ralrevo.app.bean.InverterPVModuleType
import com.ralrevo.app.bean.LoginBean
import com.ralrevo.app.bean.PVModuleType
import com.ralrevo.app.bean.PVpanel
import com.ralrevo.app.bean.Station
import com.ralrevo.app.bean.StationLayout
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.AppService
import com.ralrevo.app.utils.LoginBeanUtil
import org.robolectric.Shadows.shadowOf
import stub.cloud.CloudServer
import java.time.Duration

/** The cloud stand-in as tests use it: started on 127.0.0.1 with the app pointed at it; accounts log in as the login screen does. */
class TestCloud {
    val server: CloudServer = CloudServer(0).start().also { AppRequest.setBaseUrl(it.baseUrl()) }
    val service: AppService get() = AppRequest.getInstance().service

    /** Creates the account (password "secret1") and logs it in. */
    fun logInNew(name: String) {
        server.createAccount(name, "secret1", "$name@example.com", null)
        logIn(name)
    }

    fun logIn(name: String) {
        val token = service.login(LoginBean(username = name, password = "secret1")).blockingFirst().data!!
        AppRequest.setToken(token)
        LoginBeanUtil.setLoginBean(LoginBean(username = name, token = token))
    }

    /**
     * Makes a station as the set-up wizard's five steps save it: the inverter, the gateway with swarm S1 (HPLC)
     * hearing the module device on one panel of group A, then the layout. Answers the station as the list reads it.
     */
    fun makeStation(name: String, inverter: Inverter, gateway: String = "B1", honeybee: String = "H1"): Station {
        val id = service.saveStationInfo(Station(name = name)).blockingFirst().data!!
        service.saveInverterAndModule(InverterPVModuleType(id, mutableListOf(inverter), mutableListOf(PVModuleType(modulePower = 400)))).blockingFirst()
        server.addSwarm(gateway, "S1", "HPLC", honeybee)
        service.saveBeehives(mapOf("stationId" to id, "unitIds" to gateway)).blockingFirst()
        val inverterId = service.getLayoutDetailByStationId(id, 4).blockingFirst().data!!.inverters!![0].id!!
        val panel = PVpanel(label = honeybee, honeybeeMac = honeybee, pvModuleTypeId = 1)
        service.saveGroupPVpanel(GroupPvPanels(id, inverterId, null, listOf(panel), "A")).blockingFirst()
        service.saveLayout(StationLayout(stationId = id)).blockingFirst()
        return service.getStation(id).blockingFirst().data!!
    }

    fun stop() {
        AppRequest.setToken(null)
        server.stop()
    }
}

/** Runs the main looper (and its clock) until [done] holds or 10 s have passed. */
fun idleUntil(done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return true
        Thread.sleep(20)
    }
    return false
}
