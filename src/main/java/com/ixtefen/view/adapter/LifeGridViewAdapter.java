/*
 * Fills a grid of life-service entries, each backed by a HashMap holding an image resource and two
 * texts. setData replaces the list and redraws. getView inflates fragment_life_gridview_item once
 * per cell, caches its views in the tag and binds them by map key.
 */
package com.ixtefen.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletro.cqlp2p.R;

import java.util.HashMap;
import java.util.List;

/**
 * 生活服务GridView适配器
 */
public class LifeGridViewAdapter extends BaseAdapter {

  private Context context; // 运行上下文
  private LayoutInflater inflater; // 打气筒
  /**
   * Null until setData runs, and getCount reads its size. Each map must hold "ItemImage" as an
   * Integer drawable id and "ItemTextName" and "ItemTextip" as Strings, because getView casts
   * them; a missing image key fails when the null Integer is unboxed.
   */
  private List<HashMap<String, Object>> data; // 附加的数据

  /**
   * 提供set方法赋值
   * 
   * @param data
   */
  public void setData(List<HashMap<String, Object>> data) {
    this.data = data;
    notifyDataSetChanged();
  }

  public LifeGridViewAdapter(Context context) {
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
  }

  @Override
  public int getCount() {
    return data.size();
  }

  @Override
  public Object getItem(int position) {
    return data.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null; // 列表项容器
    // Only a new cell is inflated and looked up; a recycled cell gets its holder back from the
    // tag, and all three views are rebound below.
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = inflater.inflate(R.layout.fragment_life_gridview_item, null);
      holder.iv = (ImageView) convertView.findViewById(R.id.iv_gridview_item_image);
      holder.tv_name = (TextView) convertView.findViewById(R.id.tv_gridview_item_name);
      holder.tv_tip = (TextView) convertView.findViewById(R.id.tv_gridview_item_tip);
      convertView.setTag(holder);
    } else
      holder = (ViewHolder) convertView.getTag();
    // 绑定数据到视图上
    holder.iv.setImageResource((Integer) data.get(position).get("ItemImage"));
    holder.tv_name.setText((String) data.get(position).get("ItemTextName"));
    holder.tv_tip.setText((String) data.get(position).get("ItemTextip"));
    return convertView;
  }

  private class ViewHolder {
    ImageView iv;
    TextView tv_name;
    TextView tv_tip;
  }
}
