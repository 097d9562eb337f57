/*
 * An open AppCompatActivity subclass that adds nothing, ready to be extended.
 */
package u6e6u6d6u6ec

import androidx.appcompat.app.AppCompatActivity

open class u6e6u6d6u6df_2 : AppCompatActivity()
