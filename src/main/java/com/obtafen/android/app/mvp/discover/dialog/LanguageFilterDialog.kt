/*
 * Shows a bottom dialog listing languages in a RecyclerView, where the user picks at most one
 * language. setData must run before the view is created: it stores the full list and preselects
 * entries whose keys appear in the online option's preferred languages. onViewCreated then builds
 * the adapter from a snapshot of that list. Row taps change the shared selectedLanguages list and
 * refresh every row. Save passes the selection to listener and dismisses, while a tap on the root
 * view dismisses without calling listener.
 */
package com.obtafen.android.app.mvp.discover.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.android.R
import com.obtafen.android.app.data.OnlineOption
import com.obtafen.android.app.data.response.GetAllMatchOptionsResponse.Language
import com.obtafen.android.app.exts.setDebouncedClickListener
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.widget.dialog.BaseDialog
import com.obtafen.android.databinding.DialogLanguageFilterBinding
import com.obtafen.android.databinding.ItemChooseTextRegionBinding

class LanguageFilterDialog : BaseDialog() {
    private var onlineOption: OnlineOption? = null
    private var binding: DialogLanguageFilterBinding? = null

    // 语言列表（全局数据）
    private var allLanguages = ArrayList<Language>()
    /**
     * The view holders and the save action share this list, and it is passed to listener as is,
     * without a copy.
     */
    private var selectedLanguages = ArrayList<Language>()
    private var adapter: LanguageAdapter? = null

    override fun getLayoutResId(): Int = R.layout.dialog_language_filter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DialogLanguageFilterBinding.bind(view)
        binding?.run {
            root.setDebouncedClickListener {
                dismissDialog()
            }
            // Bottom padding equals the back-gesture inset, which keeps the last rows clear of the
            // gesture area.
            contentLayout.setPadding(0, 0, 0, getBackGestureInset())
            tvSave.setDebouncedClickListener {
                listener?.invoke(selectedLanguages)
                dismissDialog()
            }
        }
        // 初始化列表
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            // toList takes a snapshot at view creation, so a later setData call does not change
            // the rows shown.
            val languageAdapter = LanguageAdapter(allLanguages.toList()) // 初始显示全部
            // Kept on the dialog so each view holder can refresh the whole list after a tap.
            this@LanguageFilterDialog.adapter = languageAdapter
            adapter = languageAdapter
        }
    }

    override fun getThemeResId(): Int = R.style.GiftDialogTransparent

    var listener: ((List<Language>) -> Unit)? = null

    /**
     * The selection is rebuilt only when remoteList is non-empty; an empty list keeps the previous
     * selection.
     */
    fun setData(remoteList: ArrayList<Language>, option: OnlineOption?) {
        this.allLanguages = remoteList
        this.onlineOption = option
        if (!allLanguages.isNullOrEmpty()) {
            selectedLanguages.clear()
            if (onlineOption != null) {
                val preferOption = onlineOption?.preferOption
                if (preferOption != null && onlineOption != null) {
                    for (lanModel in allLanguages) {
                        // A language is preselected when its key appears in the preferred list:
                        // with languages A, B and C and preferred keys A and C, A and C start out
                        // selected.
                        if (onlineOption!!.preferOption.languagesList.contains(
                                lanModel.getKey()
                            )
                        ) {
                            selectedLanguages.add(lanModel)
                        }
                    }
                }
            }
        }
    }

    inner class LanguageAdapter(private val languages: List<Language>) :
        RecyclerView.Adapter<LanguageViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
            // 使用ViewBinding绑定item布局
            val binding =
                ItemChooseTextRegionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LanguageViewHolder(binding)
        }

        override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
            holder.bind(languages[position], position)
        }

        override fun getItemCount(): Int = languages.size
    }

    /**
     * RecyclerView条目项容器
     */
    inner class LanguageViewHolder(
        private val binding: ItemChooseTextRegionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(language: Language, position: Int) {
            // Membership uses Language equality, so selection survives rebinding as long as the
            // same objects are listed.
            val isSelected = selectedLanguages.contains(language)
            // 设置语言名称
            binding.labelText.text = language.getName()
            binding.checkBox.isChecked = isSelected
            if (isSelected) {
                binding.labelText.setTextColor(ResourceUtil.getColor(R.color.lavender_purple))
            } else {
                binding.labelText.setTextColor(ResourceUtil.getColor(R.color.common_black))
            }
            // 设置点击事件
            binding.root.setDebouncedClickListener {
                // isSelected is captured at bind time, and the refresh below rebinds rows with the
                // new state.
                binding.checkBox.isChecked = !isSelected
                if (isSelected) {
                    selectedLanguages.remove(language)
                } else {
                    // Selection is single: tapping B while A is selected leaves only B. Several
                    // preselected entries collapse to one on the first tap of an unselected row.
                    selectedLanguages.clear()
                    selectedLanguages.add(language)
                }
                // A full refresh is needed so the row that lost its selection is unchecked and
                // recoloured too.
                this@LanguageFilterDialog.adapter?.notifyDataSetChanged()
            }
        }
    }
}
