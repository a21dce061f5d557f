package com.melnetec.plugin.certification.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;

/**
 * Finds the plugin's resources by name in the host app's package (the plugin ships no R of its
 * own). Every lookup answers 0 when no resource has that name; the getters that return a value
 * (getString, getDrawable) throw Resources.NotFoundException then, like Resources does.
 */
public class ResourceUtil {

    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** A drawable or color (in that order) of that name: the views take either for backgrounds. */
    public static int getResourceId(Context context, String name) {
        int id = getResourceId(context, name, "drawable");
        return id != 0 ? id : getResourceId(context, name, "color");
    }

    public static int getLayoutId(Context context, String name) {
        return getResourceId(context, name, "layout");
    }

    /** Same as getLayoutId. */
    public static int getLayout(Context context, String name) {
        return getLayoutId(context, name);
    }

    public static int getId(Context context, String name) {
        return getResourceId(context, name, "id");
    }

    /** Same as getId. */
    public static int getIdRes(Context context, String name) {
        return getId(context, name);
    }

    /** Same as getId. */
    public static int getViewId(Context context, String name) {
        return getId(context, name);
    }

    public static int getStringId(Context context, String name) {
        return getResourceId(context, name, "string");
    }

    public static String getString(Context context, String name) {
        return context.getResources().getString(getStringId(context, name));
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, name, "drawable");
    }

    /** Same as getDrawableId. */
    public static int getDrawableWithContext(Context context, String name) {
        return getDrawableId(context, name);
    }

    public static Drawable getDrawable(Context context, String name) {
        return context.getResources().getDrawable(getDrawableId(context, name));
    }

    public static int getStyleId(Context context, String name) {
        return getResourceId(context, name, "style");
    }

    /** Same as getStyleId. */
    public static int getStyle(Context context, String name) {
        return getStyleId(context, name);
    }

    public static int getAnimId(Context context, String name) {
        return getResourceId(context, name, "anim");
    }

    /** The id of the color resource (pass it to Resources.getColor for the value). */
    public static int getColor(Context context, String name) {
        return getResourceId(context, name, "color");
    }

    /** Same as getColor. */
    public static int getColorId(Context context, String name) {
        return getColor(context, name);
    }

    /**
     * The attribute array of a styleable, read from the host app's R.styleable by reflection
     * (aapt gives no name lookup for arrays). The name may be the array's or one of its indexes'
     * ("gridPasswordView_passwordLength" gives gridPasswordView). Empty when there is none.
     */
    public static int[] getStyleableArray(Context context, String name) {
        Object value = readStyleable(context, name);
        if (value instanceof int[]) {
            return (int[]) value;
        }
        int cut = name.indexOf('_');
        if (cut > 0) {
            value = readStyleable(context, name.substring(0, cut));
            if (value instanceof int[]) {
                return (int[]) value;
            }
        }
        return new int[0];
    }

    /** The index of an attribute in its styleable array (R.styleable.name), or 0 when unknown. */
    public static int getStyleableIndex(Context context, String name) {
        Object value = readStyleable(context, name);
        return value instanceof Integer ? (Integer) value : 0;
    }

    private static Object readStyleable(Context context, String name) {
        try {
            Class<?> styleable = Class.forName(context.getPackageName() + ".R$styleable");
            Field field = styleable.getField(name);
            return field.get(null);
        } catch (Exception e) {
            return null;
        }
    }
}
