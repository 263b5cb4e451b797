package newgpuimage

/**
 * A seek bar's setting: its label, range, step (unit) and current value.
 */
open class FilterParam(var labelName: String, var minValue: Float, var maxValue: Float, var unit: Float, var value: Float)
