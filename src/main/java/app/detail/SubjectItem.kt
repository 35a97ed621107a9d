package app.detail

/** One maneuver card on the subject 2/3 pages: icon, title (the guide key) and a short hint. */
data class SubjectItem(
    val iconRes: Int,
    val title: String,
    val hint: String
)
