/*
 * An EditText that keeps a highlighted, non-removable prefix at the start of its text, with the
 * user's input after it, and blocks newline input. A TextWatcher snapshots the text before each
 * edit. If an edit leaves the text not starting with the prefix, the watcher puts the snapshot
 * back; otherwise it re-applies the highlight span. setMentionText, clearMention and trimToMention
 * raise isIgnoringChanges so the watcher skips their programmatic edits.
 */
package com.obtafen.android.app.mvp.discover.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.obtafen.android.app.util.ResourceUtil

class DuoTeamChatEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var mentionPrefix: String? = null // 固定前缀
    /**
     * Stays true from the restoring setText until the posted cursor update runs, so both
     * beforeTextChanged and afterTextChanged skip the changes caused by the restore itself.
     */
    private var isRestoring = false
    private var isIgnoringChanges = false
    /**
     * Read once at construction; the single span below uses it.
     */
    private var mentionColor: Int  = ResourceUtil.getColor(com.obtafen.android.R.color.app_main_text_color)
    /**
     * One span instance is shared by every setSpan call here; setting it again on a Spannable
     * changes its range rather than adding another highlight.
     */
    private val mentionSpan =  ForegroundColorSpan(mentionColor)

    init {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        isSingleLine = false //允许多行输入
        maxLines = Int.MAX_VALUE //不限制行数
        // 注册文本变化监听器
        addTextChangedListener(object : TextWatcher {
            private var previousText: String = ""

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (isRestoring) return
                // The snapshot is what a prefix-breaking edit is rolled back to; it is not updated
                // while a restore is running.
                previousText = s.toString() // 记录之前的文本
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                if (isIgnoringChanges) return
                if (isRestoring || mentionPrefix.isNullOrEmpty()) return

                // 检查文本是否以前缀开头
                val prefix = mentionPrefix!!
                // E.g. with prefix "@Ann ", deleting its trailing space leaves text starting
                // "@Ann" plus input, which fails this check, so the snapshot is restored.
                if (!s.toString().startsWith(prefix)) {
                    // 如果用户删除了前缀，恢复之前的文本
                    isRestoring = true
                    setText(previousText) // 恢复之前的文本
                    val editable = text
                    if (editable != null && editable.length >= prefix.length) {
                        editable.setSpan(
                            mentionSpan, 0, prefix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    // 确保在恢复文本后再设置选择
                    val originalCursorPosition = previousText.length
                    // Posted so the selection is set after the current edit cycle finishes;
                    // isRestoring is cleared only then.
                    post {
                        setSelection(
                            originalCursorPosition.coerceAtMost(
                                text?.length ?: 0
                            )
                        ) // 恢复光标位置
                        isRestoring = false
                    }
                    return
                }
                // Re-applying the span on each edit keeps the highlight covering exactly the
                // prefix range.
                if (s.length >= prefix.length) {
                    s.setSpan(
                        mentionSpan,
                        0,
                        prefix.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        })
        //禁用回车键换行
        // Appends to the existing filters, such as a length limit from XML, instead of replacing
        // them.
        setFilters(filters + NewlineFilter())
    }

    /**
     * 获取用户输入文本（去掉前缀部分）
     */
    fun getUserInputText(): String {
        // Returns "" when there is no text, and the whole text when no prefix is set or when the
        // text does not start with the prefix.
        val allText = text?.toString() ?: return ""
        val prefix = mentionPrefix ?: return allText
        return if (allText.startsWith(prefix)) {
            allText.substring(prefix.length)
        } else {
            allText
        }
    }

    /**
     * 清除固定前缀和文本
     */
    fun clearMention() {
        // The prefix is cleared before setText, so the watcher has no prefix to enforce on the
        // empty text.
        mentionPrefix = null
        isIgnoringChanges = true
        setText("")
        isIgnoringChanges = false
    }

    /**
     * 去除mention后面所有文字，只保留mention部分，并恢复光标到前缀末尾
     */
    fun trimToMention() {
        val prefix = mentionPrefix ?: return
        val editable = text ?: return
        isIgnoringChanges = true
        // E.g. with prefix "@Ann " (5 chars) and text "@Ann hello", characters 5 to 10 are
        // deleted, leaving "@Ann " with the cursor at 5.
        if (editable.length > prefix.length) {
            editable.delete(prefix.length, editable.length)
        }
        isIgnoringChanges = false
        setSelection(prefix.length)
    }

    /**
     * 设置固定前缀并高亮显示，前缀不可编辑，内容可编辑
     */
    fun setMentionText(newFixed: String) {
        // Read before the prefix is replaced, so the old prefix is stripped; e.g. old prefix "@A
        // ", text "@A hi" and new prefix "@Bob " give "@Bob hi" with the cursor at 7.
        val oldUserInput = getUserInputText()
        mentionPrefix = newFixed
        val builder = SpannableStringBuilder()
        builder.append(newFixed)
        builder.setSpan(
            mentionSpan, 0, newFixed.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(oldUserInput)
        isIgnoringChanges = true
        setText(builder)
        setSelection(builder.length)
        isIgnoringChanges = false
    }

    /**
     * If the inserted range contains any '\n', the whole insertion is replaced by an empty string,
     * so pasted multi-line text is dropped entirely; returning null accepts the input unchanged.
     */
    class NewlineFilter : InputFilter {
        override fun filter(
            source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int
        ): CharSequence? {
            for (i in start until end) {
                if (source?.get(i) == '\n') {
                    return ""
                }
            }
            return null
        }

    }
}
