/*
 * Shows one memorization tip in a modal dialog, with a centred bold title and a close mark,
 * followed by the tip's content lines, one row each. Both the close mark and the dialog's own
 * dismiss request only call onDismiss. The dialog stays up while it is composed, so the caller
 * must stop showing it.
 */
package app.dorvidex

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.ralterix.bc.viewmodel.MemorizationTip
import quiz.AppColors

@Composable
fun TipDetailDialog(tip: MemorizationTip, onDismiss: () -> Unit) {

    Dialog(onDismissRequest = onDismiss) {

        // The card takes 86% of the width the dialog window allows and is white with 16dp rounded
        // corners.
        Box(modifier = Modifier
            .fillMaxWidth(0.86f)
            .background(Color.White, RoundedCornerShape(16.dp))) {

            Column(modifier = Modifier.padding(20.dp)) {

                // The title and close mark share one Box, so a long title can run under the close
                // mark instead of wrapping beside it.
                Box(modifier = Modifier.fillMaxWidth()) {
                    Text(text = tip.title, fontSize = 18.sp, fontWeight = FontWeight.Bold,
                        modifier = Modifier.align(Alignment.Center))

                    Text(text = "×", fontSize = 28.sp, modifier = Modifier.align(Alignment.TopEnd).clickable { onDismiss() })
                }

                Spacer(Modifier.height(15.dp))

                // Non-bold lines get a coloured bullet in front
                tip.content.forEach { line ->
                    Row(modifier = Modifier.padding(vertical = 2.dp),
                        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

                        if (!line.bold) {
                            // The 7dp top padding puts the 8dp dot's centre at 11dp, half of the
                            // 22sp line height at default font scale, so the dot lines up with the
                            // first text line.
                            Box(modifier = Modifier.padding(top = 7.dp).size(8.dp).background(line.color, CircleShape))
                            Spacer(Modifier.width(8.dp))
                        }

                        // Bold lines show their text in line.color. Other lines use the palette's
                        // body colour and show line.color only on the dot.
                        Text(text = line.text,
                            color = if(line.bold) line.color else AppColors.palette.bodyTextColor(),
                            fontSize = 12.sp,
                            lineHeight = 22.sp)
                    }
                }
            }
        }
    }
}
