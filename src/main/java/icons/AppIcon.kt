/*
 * Maps each glyph name to its string. The companion looks entries up by exact glyph or by
 * case-insensitive name, and description builds spoken text from the constant's name.
 */
package icons

/**
 * FontAwesome glyphs used by the app. [toString] gives the glyph, so an icon can be passed
 * wherever the icon text (drawn in the FontAwesome font) is expected.
 */
enum class AppIcon(val unicode: String) {
    /**
     * fromGlyph matches these strings exactly, so if two entries shared one string, only the one
     * declared first could be found by glyph.
     */
    AngleRight("\uf105"),
    ArrowRightArrowLeft("\uf0ec"),
    At("\u0040"),
    Bell("\uf0f3"),
    Book("\uf02d"),
    Building("\uf1ad"),
    BuildingColumns("\uf19c"),
    Calculator("\uf1ec"),
    Calendar("\uf133"),
    Camera("\uf030"),
    ChartLine("\uf201"),
    Check("\uf00c"),
    Circle("\uf111"),
    CircleExclamation("\uf06a"),
    CircleInfo("\uf05a"),
    CirclePlus("\uf055"),
    CircleXmark("\uf057"),
    Clock("\uf017"),
    ClockRotateLeft("\uf1da"),
    Comment("\uf075"),
    Copy("\uf0c5"),
    CreditCard("\uf09d"),
    DollarSign("\u0024"),
    DownCaret("\uf0d7"),
    Ellipsis("\uf141"),
    Envelope("\uf0e0"),
    EnvelopeOpenDollar("\uf657"),
    ExclamationTriangle("\uf071"),
    Eye("\uf06e"),
    EyeSlash("\uf070"),
    FaceFrown("\uf119"),
    File("\uf15b"),
    FileAlt("\uf15c"),
    FileContract("\uf56c"),
    Filter("\uf0b0"),
    FilterSlash("\ue17d"),
    Fingerprint("\uf577"),
    GaugeSimpleMax("\uf62a"),
    Gear("\uf013"),
    HandHoldingCircleDollar("\ue621"),
    Handshake("\uf2b5"),
    Home("\uf015"),
    HorizontalRule("\uf86c"),
    Key("\uf084"),
    Language("\uf1ab"),
    Lock("\uf023"),
    MagnifyingGlassDollar("\uf688"),
    MapMarker("\uf041"),
    MapMarkerAlt("\uf3c5"),
    MobileScreenButton("\uf3cd"),
    MoneyBill("\uf0d6"),
    MoneyBillTransfer("\ue528"),
    MoneyCheckDollarPen("\uf873"),
    MoneyFromBracket("\ue312"),
    PaperPlaneTop("\ue20a"),
    Pencil("\uf303"),
    Percent("\u0025"),
    Phone("\uf095"),
    PiggyBank("\uf4d3"),
    Plane("\uf072"),
    Question("\u003f"),
    RightFromBracket("\uf2f5"),
    ShieldCheck("\uf2f7"),
    SquarePlus("\uf0fe"),
    Trophy("\uf091"),
    UpCaret("\uf0d8"),
    User("\uf007"),
    UserSlash("\uf506"),
    Xmark("\uf00d");

    /** Spoken description: the glyph's name as lower-case words ("AngleRight" -> "angle right"). */
    val description: String
        get() = name.replace(Regex("(?<=[a-z])(?=[A-Z])"), " ").lowercase()

    override fun toString(): String = unicode

    companion object {
        /**
         * Searches in declaration order and returns the first entry whose string equals the glyph,
         * or null when none does.
         */
        fun fromGlyph(glyph: String): AppIcon? = entries.firstOrNull { it.unicode == glyph }

        /**
         * Compares against the constant name with case ignored, so "angleright" and "ANGLERIGHT"
         * both give AngleRight. The spaced description "angle right" gives null.
         */
        fun fromName(name: String): AppIcon? = entries.firstOrNull { it.name.equals(name, ignoreCase = true) }

        fun loanApp(): AppIcon = HandHoldingCircleDollar

        /**
         * Delegates to loanApp, so both return the same entry, HandHoldingCircleDollar.
         */
        fun loanIcon(): AppIcon = loanApp()

        fun newContract(): AppIcon = FileContract
    }
}
