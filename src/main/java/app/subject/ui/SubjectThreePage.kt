/*
 * Renders a two-column grid of thirteen driving-test items beneath a banner by passing fixed data
 * to the shared SubjectCommonPage.SubjectPage. A tap on any item opens SubjectDetailActivity with
 * that item's title as an extra, then hands the item to the caller's optional callback.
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

/**
 * Passing null for onItemClick still opens the detail screen, because the callback only runs after
 * the activity has been started.
 */
@Composable
fun SubjectThreeContent(
    onItemClick: ((SubjectItem) -> Unit)? = null
) {
    // The context is captured here during composition, because a CompositionLocal cannot be read
    // inside the click lambda that uses it later.
    val context = LocalContext.current
    SubjectCommonPage.SubjectPage(
        title = "十六项完整分布要点",
        bannerImageRes = IconRes.ic_subject_three_banner,
        items = listOf(
            SubjectItem(IconRes.ic_shangche, "上车准备", "漏做直接挂"),
            SubjectItem(IconRes.ic_qibu, "起步", "必考灯光"),
            SubjectItem(IconRes.ic_zhixian, "直线行驶", "容易跑偏"),
            SubjectItem(IconRes.ic_jiajiandang, "加减档位操作", "档位对应"),
            SubjectItem(IconRes.ic_biandao, "变更车道", "注意转向灯"),
            SubjectItem(IconRes.ic_chaoche, "超车", "拉开安全距离"),
            SubjectItem(IconRes.ic_zhixing, "路口直行", "漏做直接挂"),
            SubjectItem(IconRes.ic_zuozhuan, "路口左转弯", "必考灯光"),
            SubjectItem(IconRes.ic_youzhuan, "路口右转弯", "减速慢行"),
            SubjectItem(IconRes.ic_guodao, "通过人行横道", "学校/公交"),
            SubjectItem(IconRes.ic_diaotou, "掉头", "对向车流"),
            SubjectItem(IconRes.ic_huiche, "会车", "把握距离"),
            SubjectItem(IconRes.ic_tingche, "靠边停车", "扣分重灾区"),
        ),
        layoutType = ListLayout.GRID_TWO_COLUMN,
            onItemClick = { item ->  // 处理点击事件
            val intent = Intent(context, SubjectDetailActivity::class.java)
            intent.putExtra("title", item.title)
            context.startActivity(intent)
            onItemClick?.invoke(item)
        }
    )
}
