package app.detail

/** One maneuver guide: its name, step sections, deduction points and an optional detail image. */
data class ManeuverInfo(
    val name: String,
    val stepSections: List<ManeuverSection>,
    val deductionPoints: List<DeductionPoint>,
    val detailImageRes: Int?
)

/** A titled group of step texts. */
data class ManeuverSection(
    val title: String,
    val items: List<String>
)

/** One deduction rule. */
data class DeductionPoint(val text: String)
