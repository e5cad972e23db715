/*
 * Holds the app ID, decoded once and exposed to Java as a static field.
 */
package unnamed

import com.syvetor.vipgift.StringDecoder

object AppConstants {
    @JvmField
    val APP_ID: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
}
