/*
 * Shows one full-size image from a list of drawable ids inside a pager page. newInstance stores
 * the list and the position in the arguments. onCreate reads the list back, and onViewCreated
 * reads the position and sets the matching drawable, so both values must be in the arguments
 * before the fragment is attached.
 */
package com.velbelio.holybooks.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.velbelio.holybooks.R

class ShowFullImageFragment : Fragment() {
    /**
     * Read from the arguments, so a page that the system recreates has its list too.
     */
    private var designList: ArrayList<Int>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        designList = arguments?.getIntegerArrayList(IntentConstant.LIST)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.image_desc_adapter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imageView = view.findViewById<ImageView>(R.id.im_design)
        val position =
            arguments?.getInt(IntentConstant.POSITION)
        // The position must be within designList's bounds; for example, a list of 3 ids with
        // position 2 shows the third image.
        imageView.setImageResource(designList!![position!!])
    }

    companion object {
        fun newInstance(pos: Int?, designList: ArrayList<Int>): ShowFullImageFragment {
            val fragment = ShowFullImageFragment()
            val bundle = Bundle()
            bundle.putIntegerArrayList(IntentConstant.LIST, designList)
            // A null pos throws here, before any fragment is returned.
            bundle.putInt(IntentConstant.POSITION, pos!!)
            fragment.arguments = bundle
            return fragment
        }
    }
}
