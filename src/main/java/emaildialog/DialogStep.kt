package emaildialog

// The two pages of the full-screen email dialog: the address details, then the verification.
enum class DialogStep { Detail, Verification }
