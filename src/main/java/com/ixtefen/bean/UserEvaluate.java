package com.ixtefen.bean;

/**
 * 用户免费评分
 * 
 */
public class UserEvaluate extends BaseBean {

	public String	type;		// 用户抽奖类型
	public String	free_times;	// 免费评分次数
	public String	times;		// 已经评分次数
	public String	prize;		// 是否抽奖 -1没有 1：有
	/**
	 * Compared against "ON" or "OFF".
	 */
	public String	switch_on;		//是否开启打分功能：ON:开 OFF：关闭。

}
