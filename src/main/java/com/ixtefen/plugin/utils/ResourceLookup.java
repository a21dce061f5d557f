/*
 * Maps short resource names to ids in the calling app's package through Resources.getIdentifier,
 * which returns 0 when no match exists. Most lookups enforce a "qb_" name prefix; getIdByName uses
 * the name as given, and the bank helpers fall back to fixed default drawables.
 */
package com.ixtefen.plugin.utils;

import android.content.Context;

public class ResourceLookup
{

	public ResourceLookup()
	{
	}

	public static int getLayoutId(Context context, String s)
	{
		// The prefix is added only when absent: "title" becomes "qb_title" while "qb_title" is
		// kept, so it is never doubled. A null name throws here.
		if (!s.startsWith("qb_"))
			s = (new StringBuilder()).append("qb_").append(s).toString();
		return context.getResources().getIdentifier(s, "layout", context.getPackageName());
	}

	public static int getStringId(Context context, String s)
	{
		if (!s.startsWith("qb_"))
			s = (new StringBuilder()).append("qb_").append(s).toString();
		return context.getResources().getIdentifier(s, "string", context.getPackageName());
	}

	public static String getString2(Context context, String s)
	{
		// If the name resolves to 0, Resources.getString throws Resources.NotFoundException
		// instead of returning null.
		return context.getResources().getString(getStringId(context, s));
	}

	public static int getDrawableId(Context context, String s)
	{
		if (!s.startsWith("qb_"))
			s = (new StringBuilder()).append("qb_").append(s).toString();
		return context.getResources().getIdentifier(s, "drawable", context.getPackageName());
	}

	public static int getIdByName(Context context, String s)
	{
		return context.getResources().getIdentifier(s, "id", context.getPackageName());
	}

	public static int getColorId(Context context, String s)
	{
		if (!s.startsWith("qb_"))
			s = (new StringBuilder()).append("qb_").append(s).toString();
		return context.getResources().getIdentifier(s, "color", context.getPackageName());
	}

	public static int getDimenId(Context context, String s)
	{
		if (!s.startsWith("qb_"))
			s = (new StringBuilder()).append("qb_").append(s).toString();
		return context.getResources().getIdentifier(s, "dimen", context.getPackageName());
	}

	public static int getBankIconId(Context context, String s)
	{
		int drawableId;
		if (!WalletUtils.isEmpty(s))
		try {
				// The code is lower-cased and prefixed, for example "XYZ" becomes "qb_xyz"; if no
				// drawable has that name the id is 0 and qb_default_bank is used. An empty code or
				// any exception also ends at that default.
				drawableId = getDrawableId(context, (new StringBuilder()).append("qb_").append(s.toLowerCase()).toString());
				if (drawableId == 0)
					drawableId = getDrawableId(context, "qb_default_bank");
				return drawableId;	
			} catch (Exception e) {
				e.printStackTrace();
			}
		    drawableId = getDrawableId(context, "qb_default_bank");
			return drawableId;

	}

	public static int getBankBackgroundId(Context context, String s)
	{
		int i;
		if (!WalletUtils.isEmpty(s))
		try {i = getDrawableId(context, (new StringBuilder()).append("qb_bg_").append(s.toLowerCase()).toString());
				if (i == 0)
					i = getDrawableId(context, "qb_bg_default");
				return i;	
			} catch (Exception e) {
				e.printStackTrace();
			}
		i = getDrawableId(context, "qb_bg_default");
		return i;
	}

	public static int getStyleId(Context context, String s)
	{
		if (!s.startsWith("qb_"))
			s = (new StringBuilder()).append("qb_").append(s).toString();
		return context.getResources().getIdentifier(s, "style", context.getPackageName());
	}
}
