/*
 * Shows a list of cars in a RecyclerView, with each row giving a car's brand and type, and passes
 * the tapped car to a listener the caller sets. The caller has to assign `data` before the list is
 * laid out, because both binding and `getItemCount` read it.
 */
package com.zm.sport_zy.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sm.qzd.R
import com.zm.sport_zy.bean.AddCarEntity

class AddCarAdapter : RecyclerView.Adapter<AddCarAdapter.AddCarViewHolder>() {
    /**
     * This is lateinit and has no default, so reading it before assignment throws
     * UninitializedPropertyAccessException, and `getItemCount` reads it on the first layout pass.
     */
    lateinit var data: List<AddCarEntity>
    /**
     * The default is a no-op, so tapping a row does nothing until a caller replaces this lambda.
     */
    var itemClickListener: (AddCarEntity) -> Unit = {}

    override fun onBindViewHolder(holder: AddCarViewHolder, position: Int) {
        val car = data[position]
        holder.brandView.text = car.carBrand
        holder.carTypeView.text = car.carType
        // The listener captures the entity bound at this position, and rebinding a recycled holder
        // replaces the listener, so a tap always reports the car the row currently shows.
        holder.contentLayout.setOnClickListener {
            itemClickListener.invoke(car)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddCarViewHolder {
        return AddCarViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.cgj_item_car, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class AddCarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val carTypeView: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.tv_car_type)
        val brandView: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.tv_car_brand)
        val contentLayout: LinearLayout = itemView.findViewById<LinearLayout>(com.zm.sport_zy.R.id.ll_content)
    }

}
