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
    var solarDay: List<Double>,
    /**
     * 월 (일)
     */
    var solarMonth: List<Double>,
    /**
     * 연 (월)
     */
    var solarYear: List<Double>,
    /**
     * 종 (년)
     */
    var solarTotal: List<Double>,
    val transTime: Date
)
