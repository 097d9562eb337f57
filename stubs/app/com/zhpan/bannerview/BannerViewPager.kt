// Stand-in for BannerViewPager (not served on Maven Central): a ViewPager2
// showing the list given to create(), turning to the next page every 3 s while resumed.
package com.zhpan.bannerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Shows the list passed to create() in a ViewPager2 and, from create() or onResume() on, moves one
 * page forward every 3000 ms, wrapping from the last page to 0; onPause() or lifecycle destroy
 * stops this.
 */
open class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view)

abstract class BaseBannerAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>() {
    internal var items: List<T> = emptyList()

    abstract fun createView(parent: ViewGroup): View

    abstract fun bindData(holder: BaseViewHolder<T>, data: T, position: Int)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BaseViewHolder<T>(createView(parent))

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) = bindData(holder, items[position], position)
}

class BannerViewPager<T>(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val pager = ViewPager2(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    private var adapter: BaseBannerAdapter<T>? = null
    private val next: Runnable = Runnable {
        val count = pager.adapter?.itemCount ?: 0
        if (count > 1) pager.currentItem = (pager.currentItem + 1) % count
        onResume()
    }

    fun setAdapter(adapter: BaseBannerAdapter<T>) {
        this.adapter = adapter
    }

    fun setLifecycleRegistry(lifecycle: Lifecycle) =
        lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) onPause() })

    fun create(data: List<T>) {
        adapter!!.items = data
        pager.adapter = adapter
        onResume()
    }

    fun onPause() = removeCallbacks(next)

    fun onResume() {
        onPause()
        postDelayed(next, 3000)
    }
}
