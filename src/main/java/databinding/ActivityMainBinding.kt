/*
 * Pairs a root ConstraintLayout with its bottom navigation view.
 */
package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomnavigation.BottomNavigationView

class ActivityMainBinding(val root: ConstraintLayout, val navView: BottomNavigationView)
