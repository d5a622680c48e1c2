/*
 * Hosts a wrapping, horizontal flexbox of topic labels, each inflated from a layout and tagged
 * with its topic id. Alignment and label style come from XML attributes read once at construction,
 * and the style picks both the divider drawable and each label's background. Labels are added one
 * at a time, replaced in bulk by setData, or removed by matching the tag against a topic's id.
 */
package com.obtafen.android.app.mvp.discover.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.obtafen.android.R
import com.obtafen.android.app.data.TopicItemInfo

class TopicLabelLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * 标签风格
     */
    private var labelStyle = STYLE_INPUT // 默认值
    private val flexLayout: FlexboxLayout
    private var justifyMode = JUSTIFY_START // 默认为居左对齐

    init {
        // 获取自定义属性
        val a = context.obtainStyledAttributes(attrs, R.styleable.TopicLabelLayout)
        // Attributes are read by index into the styleable array; these values override the
        // property defaults, which are set before this block runs.
        labelStyle = a.getInt(1, STYLE_INPUT) // 标签风格
        justifyMode = a.getInt(0, JUSTIFY_START) // 对齐方式
        a.recycle()

        // 创建 FlexboxLayout
        flexLayout = FlexboxLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            flexWrap = FlexWrap.WRAP // 允许换行
            flexDirection = FlexDirection.ROW // 水平排列
            // A mode of 2 centres, 3 aligns to the end, and any other value, including the default
            // 1, aligns to the start.
            val justifyContent = when (justifyMode) {
                JUSTIFY_CENTER -> JustifyContent.CENTER // 居中对齐
                JUSTIFY_END -> JustifyContent.FLEX_END // 右对齐
                else -> JustifyContent.FLEX_START // 居左对齐
            }

            setJustifyContent(justifyContent)
            //设置分割线
            setDividerDrawable(if (labelStyle == STYLE_INPUT) {
                ContextCompat.getDrawable(context, com.obtafen.android.R.drawable.div_topic_input)
            } else {
                ContextCompat.getDrawable(context, com.obtafen.android.R.drawable.div_topic_show)
            })
            // Dividers appear only between labels and between wrapped lines, not at the outer
            // edges.
            showDividerHorizontal = FlexboxLayout.SHOW_DIVIDER_MIDDLE
            showDividerVertical = FlexboxLayout.SHOW_DIVIDER_MIDDLE
        }
        addView(flexLayout)

        // 添加测试数据，仅在 Android Studio 预览模式下使用
        if (isInEditMode) {
            addTopic(TopicItemInfo("1", title = "wowo"))
            addTopic(TopicItemInfo("2", title = "天选打工人"))
            addTopic(TopicItemInfo("3", title = "我是秦始皇"))
            addTopic(TopicItemInfo("4", title = "黄河之水天上来，奔流到海不复回"))
            addTopic(TopicItemInfo("5", title = "嘉陵江"))
            addTopic(TopicItemInfo("6", title = "\u6d39\u6cb3"))
        }
    }

    private fun createLabelView(topic: TopicItemInfo): View {
        val labelView =
            LayoutInflater.from(context).inflate(R.layout.layout_topic_item, flexLayout, false)
        val topicText = labelView.findViewById<TextView>(R.id.label_text)
        if (labelStyle == STYLE_INPUT) { // INPUT 风格
            labelView.setBackgroundResource(2131099899) // 设置输入风格背景（颜色资源）
        } else { // SHOW 风格
            labelView.setBackgroundResource(R.drawable.ic_bg_topic_show) // 设置展示风格背景
        }
        // removeTopic finds labels by this tag, comparing it against the topic's id.
        labelView.tag = topic.id // 设置唯一标识

        topicText?.text = topic.title // 设置标签文本
        return labelView
    }

    /**
     * 添加标签
     */
    fun addTopic(topicItemInfo: TopicItemInfo) {
        val labelView = createLabelView(topicItemInfo)
        flexLayout.addView(labelView)
    }

    /**
     * 移除标签（外部可调用）
     */
    fun removeTopic(topicItemInfo: TopicItemInfo) {
        // The children are copied to a list first, so removing views during iteration does not
        // skip any; every label whose tag equals the id is removed, so duplicates are removed
        // together.
        flexLayout.children.toList().forEach { view ->
            if (view.tag == topicItemInfo.id) {
                flexLayout.removeView(view)
            }
        }
    }

    /**
     * 批量设置标签
     */
    fun setData(topicItemInfos: List<TopicItemInfo>) {
        // An empty list just clears all labels; otherwise the labels appear in list order.
        flexLayout.removeAllViews()
        topicItemInfos.forEach {
            addTopic(it)
        }
    }

    companion object {
        private const val STYLE_INPUT = 1
        private const val JUSTIFY_START = 1
        private const val JUSTIFY_CENTER = 2
        private const val JUSTIFY_END = 3
    }
}
