package alarm

/** The 0001 transmission record, as the service and screens name it. */
typealias TransData = QbTransData

typealias SolarTransData = QbSolarTransData

typealias SolarChartData = QbSolarChartData

typealias BatteryType = BatteryConstants.BatteryType

/** A reading with a fixed decimal scale. */
typealias DoubleConverter = QbTransData.MultiplyDouble

/** A percentage. */
typealias IntUtils = QbTransData.PercentageInt
