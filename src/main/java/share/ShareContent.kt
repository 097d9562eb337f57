/*
 * Wraps the text that the share buttons send as EXTRA_TEXT.
 */
package share

data class ShareContent(val text: String)
