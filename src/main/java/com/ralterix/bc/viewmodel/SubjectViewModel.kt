/*
 * Holds the state for a driving-test quiz: which subject is selected, the questions loaded from a
 * bundled JSON asset, a loading flag and two fixed sets of memorization tips. Each value is a
 * private mutable Compose state, and only a read-only State view of it is exposed, so only this
 * class can change it. loadQuestions reads "questions.json" off the main thread and parses it with
 * Gson. It keeps the full list, then copies the subject 1 and subject 4 records into QuestionItem
 * lists through convertToQuestionItem. The question lists stay empty until loadQuestions is
 * called, while the tips exist as soon as the ViewModel is built.
 */
package com.ralterix.bc.viewmodel

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.ralterix.bc.data.model.QuestionItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import quiz.AppColors
import resources.IconRes

class SubjectViewModel : ViewModel() {
    /**
     * Starts at 1, so subject one counts as selected before selectSubject is ever called.
     */
    private val _selectedSubject = mutableStateOf(1)
    val selectedSubject: State<Int> = _selectedSubject

    /**
     * Holds the raw parsed records, including subjects other than 1 and 4. A load that throws
     * leaves the earlier value in place.
     */
    private val _allQuestions = mutableStateOf<List<QuestionData>>(emptyList())
    val allQuestions: State<List<QuestionData>> = _allQuestions

    // Every load counts as a change, even of equal lists, so the home page recomposes and re-reads
    // the stores each time it is started again.
    private val _subjectOneQuestions = mutableStateOf<List<QuestionItem>>(emptyList(), neverEqualPolicy())
    val subjectOneQuestions: State<List<QuestionItem>> = _subjectOneQuestions

    private val _subjectFourQuestions = mutableStateOf<List<QuestionItem>>(emptyList(), neverEqualPolicy())
    val subjectFourQuestions: State<List<QuestionItem>> = _subjectFourQuestions

    /**
     * Set true when each load starts and false in its finally block, so it is reset even when
     * reading or parsing fails.
     */
    private val _isLoading = mutableStateOf(false)
    val isLoading: State<Boolean> = _isLoading

    /**
     * Built once per ViewModel instance and never reassigned in this class. Lines given only text
     * take TipLine's defaults for its other arguments, while the rest pass a colour from AppColors
     * and a flag.
     */
    private val _subjectOneTips = mutableStateOf<List<MemorizationTip>>(
        listOf(
            // 万能判断法则
            MemorizationTip(
                "万能判断法则",
                IconRes.ic_tip1,
                listOf(
                    TipLine("❌ 看到这些词语，答案 99% 是【错误】", AppColors.highlightColor(), true),
                    TipLine(
                        "加速、迅速、快速、猛打、紧急制动、立即通过、强行、可不、不必、直接、迅速绕行\n原理：开车追求平稳礼让，激进操作全部违规。",
                        AppColors.highlightColor(),
                        true
                    ),
                    TipLine("✅ 看到这些词语，答案 99% 是【正确】", AppColors.highlightColor(), true),
                    TipLine(
                        "减速、礼让、观察、停车等待、平稳、缓慢、靠右、依次、提前、注意、确保安全",
                        AppColors.highlightColor(),
                        true
                    )
                )
            ),
            // 交警手势口诀
            MemorizationTip(
                "交警手势",
                IconRes.ic_tip5,
                listOf(
                    TipLine("举手过头=停止"),
                    TipLine("单手左右摆动=变道"),
                    TipLine("双手平伸下压=减速慢行"),
                    TipLine("手掌向左向右摆动=左右转弯")
                )
            ),
            MemorizationTip(
                "灯光题技巧",
                IconRes.ic_tip2,
                listOf(
                    TipLine("正常行车、会车、跟车:近光灯"),
                    TipLine("超车:远近光交替闪烁"),
                    TipLine("夜间无路灯道路：远光灯"),
                    TipLine("雾天：近光 + 雾灯，不要开远光"),
                    TipLine("临时停车：示廓灯")
                )
            ),
            MemorizationTip(
                "记分要点",
                IconRes.ic_tip3,
                listOf(
                    TipLine(
                        "一次记12分:酒驾、肇事逃逸、超速50%以上、遮挡号牌、准驾不符",
                        AppColors.penaltyColor()
                    ),
                    TipLine("一次记9分:未悬挂号牌、高速违法停车", AppColors.penaltyColor()),
                    TipLine("一次记6分:闯红灯、占用应急车道", AppColors.penaltyColor()),
                    TipLine(
                        "一次记3分:不按规定超车、不礼让行 人、超速未达20%",
                        AppColors.penaltyColor()
                    )
                )
            ),
            MemorizationTip(
                "速度题技巧",
                IconRes.ic_tip4,
                listOf(
                    TipLine("1.城市道路", AppColors.headingColor(), true),
                    TipLine("无中心线：30km/h"),
                    TipLine("有中心线：50km/h"),
                    TipLine("2.公路", AppColors.headingColor(), true),
                    TipLine("无中心线：40km/h"),
                    TipLine("有中心线：70km/h"),
                    TipLine("3.高速", AppColors.headingColor(), true),
                    TipLine("最低 60，最高 120"),
                    TipLine("同方向 3 车道：左 110-120、中 90-110、右 60-90"),
                    TipLine("4.特殊道路", AppColors.headingColor(), true),
                    TipLine(
                        "一律 30km/h：窄路、窄桥、弯道、陡坡、隧道、雨雪雾、泥泞道路"
                    )
                )
            )
        )
    )
    val subjectOneTips: State<List<MemorizationTip>> = _subjectOneTips

    /**
     * Follows the same layout as the subject one tips: a title, an icon resource and an ordered
     * list of lines, which are shown in list order.
     */
    private val _subjectFourTips = mutableStateOf<List<MemorizationTip>>(
        listOf(
            // 第一部分：灯光使用口诀
            MemorizationTip(
                "灯光题口诀",
                IconRes.ic_tip6,
                listOf(
                    TipLine("近光为主，超车交替闪；雾天雾灯加示廓，远光会车立刻关；"),
                    TipLine("临时停车开示廓，故障双闪三角牌；"),
                    TipLine("转弯变道先打灯，三秒再动方向盘。"),
                    TipLine("速记", AppColors.highlightColor(), true),
                    TipLine(
                        "会车、跟车永远只用近光灯，远光会晃眼对方，直接判错。",
                        AppColors.highlightColor(),
                        true
                    )
                )
            ),
            // 第二部分：速度与安全车距口诀
            MemorizationTip(
                "速度距离",
                IconRes.ic_tip7,
                listOf(
                    TipLine("城市道路无中线 30，有中线 50；公路无中线 40，有中线 70；"),
                    TipLine("高速最低 60，最高 120；"),
                    TipLine("雨雾冰雪路，一律减半速；"),
                    TipLine("跟车距离口诀：", AppColors.highlightColor(), true),
                    TipLine(
                        "时速 30 距 30 米，高速百码百米距， 雨雪翻倍留空隙。",
                        AppColors.highlightColor(),
                        true
                    )
                )
            ),
            // 第三部分：特殊路段口诀
            MemorizationTip(
                "路段通行",
                IconRes.ic_tip8,
                listOf(
                    TipLine("路口学校人行道，看见标识踩刹车；无人也要减速看，有人直接停车让；"),
                    TipLine("禁止鸣笛、禁超车，30 码内慢慢过。")
                )
            ),
            // 第四部分：防抱死系统ABS口诀
            MemorizationTip(
                "防抱死系统",
                IconRes.ic_tip9,
                listOf(
                    TipLine("ABS 踩死不松脚，点刹操作全错掉；"),
                    TipLine("缩短制动不甩尾，转向可控防侧滑；"),
                    TipLine("冰雪路面制动长，距离比平时更远。")
                )
            )
        )
    )
    val subjectFourTips: State<List<MemorizationTip>> = _subjectFourTips

    /**
     * Starts the load and returns at once. Callers watch isLoading and the question states for the
     * result, and each call reads and parses the asset again.
     */
    fun loadQuestions(context: Context) {
        // Runs in viewModelScope, so the work is cancelled when the ViewModel is cleared and the
        // state writes happen on the main dispatcher.
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // Only the asset read moves to the IO dispatcher. The use block closes the reader
                // even if readText throws.
                val json = withContext(Dispatchers.IO) {
                    context.assets.open("questions.json").bufferedReader()
                        .use { it.readText() }
                }
                // A missing asset or malformed JSON throws here or above, and the catch below
                // handles it before any state is written.
                val questionJson = Gson().fromJson(json, QuestionJson::class.java)

                // The three lists are assigned one after another, so observers can briefly see the
                // new full list next to the old per-subject lists.
                _allQuestions.value = questionJson.questions
                // For example, records with subjects 1, 4, 1 and 2 give two items here and one in
                // the subject four list. The subject 2 record appears only in allQuestions.
                _subjectOneQuestions.value = questionJson.questions
                    .filter { it.subject == 1 }
                    .map { convertToQuestionItem(it) }
                _subjectFourQuestions.value = questionJson.questions
                    .filter { it.subject == 4 }
                    .map { convertToQuestionItem(it) }
            } catch (e: Exception) {
                // The error is only printed; nothing is shown to the user, and all lists keep
                // their previous contents.
                e.printStackTrace()
            } finally {
                // Runs after both success and failure, so the flag cannot stay stuck at true after
                // an exception.
                _isLoading.value = false
            }
        }
    }


    /**
     * Copies the fields one by one. errorProne becomes isErrorProne, and imageUrl is set to null
     * whenever hasImage is false, even if the record carries a URL.
     */
    private fun convertToQuestionItem(question: QuestionData): QuestionItem {
        return QuestionItem(
            id = question.id,
            type = question.type,
            subject = question.subject,
            question = question.question,
            options = question.options,
            answer = question.answer,
            explanation = question.explanation,
            chapter = question.chapter,
            difficulty = question.difficulty,
            hasImage = question.hasImage,
            imageUrl = if (question.hasImage) question.imageUrl else null,
            errorRate = question.errorRate,
            isErrorProne = question.errorProne
        )
    }

    /**
     * Accepts any Int without checking it. Only the selected value changes, and the loaded
     * question lists are left as they are.
     */
    fun selectSubject(subject: Int) {
        _selectedSubject.value = subject
    }
}
