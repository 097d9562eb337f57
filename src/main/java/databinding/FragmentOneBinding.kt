/*
 * Looks up the home layout's views once by id and keeps them as properties, so callers reach them
 * without looking them up again.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ralmelio.taobaobuyerimage.R
import com.zhpan.bannerview.BannerViewPager

class FragmentOneBinding(val root: View) {
    val appbar: View = root.findViewById(R.id.appbar)
    val imageview: ImageView = root.findViewById(R.id.imageview)
    val bt1: View = root.findViewById(R.id.bt1)
    val bt2: View = root.findViewById(R.id.bt2)
    val cardView: ViewGroup = root.findViewById(R.id.cardView)
    /**
     * The star type accepts any banner data type; the cast happens at lookup.
     */
    val banner: BannerViewPager<*> = root.findViewById(R.id.banner)
    val bannerRoot: View = root.findViewById(R.id.bannerRoot)
    val shapeableImageView: View = root.findViewById(R.id.shapeableImageView)
    val textView: TextView = root.findViewById(R.id.textView)
    val constraintLayout: View = root.findViewById(R.id.constraintLayout)

    companion object {
        // Inflates fragment_one with no parent, so the root's layout params are not applied until
        // it is added to a container.
        fun inflate(inflater: LayoutInflater) =
            FragmentOneBinding(inflater.inflate(R.layout.fragment_one, null, false))
    }
}
