/*
 * Shows search results from data as RecyclerView rows, each labelled with the city's district, and
 * hands the tapped WlCitys to onCityChecked. Row views come from mContext's inflater, and a
 * private extension binds each position.
 */
package citylist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.base.weatherlib.bean.WlCitys
import com.base.weatherlib.databinding.WlListitemSearchingBinding

class SearchCityAdapter(
    private val mContext: Context,
    private val data:List<WlCitys>,
    private val onCityChecked: (WlCitys) -> Unit,
) : RecyclerView.Adapter<SearchCityAdapter.ViewHolder>() {

    class ViewHolder(val binding: WlListitemSearchingBinding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * Inflates with mContext rather than parent.context; parent is still passed with
         * attachToRoot false so layout params apply while RecyclerView attaches the view itself.
         */
        val binding = WlListitemSearchingBinding.inflate(LayoutInflater.from(mContext),parent,false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindCity(position)
    }

    private fun ViewHolder.bindCity(index: Int) {
        val item = data[index]
        binding.apply {
            tvCity.text = item.district

            root.setOnClickListener {
                onCityChecked(item)
            }
        }
    }
}
