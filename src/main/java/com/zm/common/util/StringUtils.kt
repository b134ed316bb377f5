/*
 * True for null or zero-length text; text with only spaces counts as not empty.
 */
package com.zm.common.util

object StringUtils {
    fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()
}
