package com.melnetec.plugin.verify.utils;

/**
 * Finds the payment part's resources by name: the certification part's ResourceUtil, under the
 * name this part uses.
 */
public class ResourceUtils extends com.melnetec.plugin.certification.utils.ResourceUtil {
}
