/*
 * Lists WlCitys entries in a RecyclerView, one row per element labelled with its district, and
 * passes the tapped entry to onChecked. Binding goes through a private ViewHolder extension that
 * reads mList at the bound position.
 */
package citylist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.base.weatherlib.bean.WlCitys
import com.base.weatherlib.databinding.WlHotCityItemBinding

class HotCityAdapter(
    private val mList:ArrayList<WlCitys>,
    private val onChecked: (WlCitys) -> Unit,
) : RecyclerView.Adapter<HotCityAdapter.ViewHolder>() {

    class ViewHolder(val binding: WlHotCityItemBinding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = WlHotCityItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = mList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindCity(position)
    }

    private fun ViewHolder.bindCity(index: Int) {
        val data = mList[index]
        binding.apply {
            tvCityName.text = data.district

            // Set on every bind, so a recycled row reports the city it now shows, not an earlier
            // one.
            root.setOnClickListener {
                onChecked(data)
            }
        }
    }
}
