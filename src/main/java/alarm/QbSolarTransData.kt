package alarm

import java.util.Date

/**
 * 태양광 정보
 */
data class QbSolarTransData(
    var id: Long,
    /** 태양광 유효 전력(Watt)  */
    var solarPower: Int,
    /** 계통 연계 전력  */
    var gridTiePower: Int,
    /** PV1 전압값(V)  */
    var pvVolatile1: QbTransData.MultiplyDouble,
    /** PV2 전압값(V)  */
    var pvVolatile2: QbTransData.MultiplyDouble,
    /** PV1 전류값(I)  */
    var pvCurrent1: QbTransData.MultiplyDouble,
    /** PV2 전류값(I)  */
    var pvCurrent2: QbTransData.MultiplyDouble,
    /** PV1 전력값(Watt)  */
    var pvPower1: Int,
    /** PV2 전력값(Watt)  */
    var pvPower2: Int,
    /** 금일 발전량  */
    var solarTodayEnergy: QbTransData.MultiplyDouble,
    /** 총 발전량  */
    var solarTotalEnergy: QbTransData.MultiplyDouble,
    /** 태양광 입력 타입  */
    var pvInputType: Int,
    var transTime: Date
)
