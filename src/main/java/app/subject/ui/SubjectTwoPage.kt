/*
 * Shows five driving-test items as a vertical list beneath a banner, using the same shared page
 * and the same click handling as the subject three screen.
 */
package app.subject.ui

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.detail.SubjectItem
import com.ralterix.bc.detail.SubjectDetailActivity
import home.component.ListLayout
import home.component.SubjectCommonPage
import res.IconRes

@Composable
fun SubjectTwoContent(
    onItemClick: ((SubjectItem) -> Unit)? = null
) {
    val context = LocalContext.current
    // Each click starts SubjectDetailActivity and passes only the item's title, under the key
    // "title", so no other item field reaches the detail screen. The optional caller callback runs
    // after startActivity has been called.
    SubjectCommonPage.SubjectPage(
        title = "五项完整分布要点",
        bannerImageRes = IconRes.ic_subject_two_banner,
        items = listOf(
            SubjectItem(IconRes.ic_daoche, "倒车入库", "最容易压线"),
            SubjectItem(IconRes.ic_cefang, "侧方停车", "必考转向灯"),
            SubjectItem(IconRes.ic_podao, "坡道定点停车与起步", "容易忘记拉手刹"),
            SubjectItem(IconRes.ic_zhijiao, "直角转弯", "重点转向灯"),
            SubjectItem(IconRes.ic_quxian, "曲线行驶", "S弯，慢+微调"),
        ),
        layoutType = ListLayout.VERTICAL_LIST,
        onItemClick = { item ->  // 处理点击事件
            val intent = Intent(context, SubjectDetailActivity::class.java)
            intent.putExtra("title", item.title)
            context.startActivity(intent)
            onItemClick?.invoke(item)
        }
    )
}
