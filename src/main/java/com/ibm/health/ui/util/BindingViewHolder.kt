/*
 * Wraps a view binding in a RecyclerView holder whose item view is the binding root.
 */
package com.ibm.health.ui.util

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BindingViewHolder<B: ViewBinding>(val binding: B): RecyclerView.ViewHolder(binding.root) {
    /**
     * Inflates without attaching to the parent, since RecyclerView attaches item views itself.
     */
    constructor(parent: ViewGroup, inflater: (LayoutInflater, ViewGroup, Boolean) -> B) :
            this(inflater(LayoutInflater.from(parent.context), parent, false))
}
