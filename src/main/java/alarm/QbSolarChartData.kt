package alarm

import java.util.Date

/**
 * 차트 그래프 정보(태양광 차트 정보)
 */
data class QbSolarChartData(
    var id: Long,
    /**
     * 일
     */
    var solarDay: List<*>,
    /**
     * 월 (일)
     */
    var solarMonth: List<*>,
    /**
     * 연 (월)
     */
    var solarYear: List<*>,
    /**
     * 종 (년)
     */
    var solarTotal: List<*>,
    val transTime: Date
)
