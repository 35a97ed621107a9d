package quiz

import com.ralterix.bc.data.model.QuestionItem

/**
 * 判断所选选项是否与答案一致（忽略顺序、逗号与空格）
 * 数字按照 `0=A/1=B/...` 转换为选项字母
 */
fun isAnswerCorrect(question: QuestionItem, selected: Set<Int>):Boolean{
    // 0 is 'A', so {2, 0} gives "AC", as does the answer "c, a".
    val selectedLetters:String = selected.map { 'A' + it }.sorted().joinToString("")
    val answerLetters:String = question.answer.uppercase().replace(",","").replace("，","").replace(" ","").toCharArray().sorted().joinToString("")
    return selectedLetters==answerLetters
}
