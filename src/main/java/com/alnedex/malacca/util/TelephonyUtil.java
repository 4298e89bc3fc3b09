/*
 * Reads SIM and cell details from TelephonyManager after checking permissions at runtime: the IMSI
 * (cached), the MCC and MNC derived from it, the IMEI, and the current cell's LAC and cell id.
 * Each reader returns null when a permission is missing, the service is unavailable or the data is
 * absent.
 */
package com.alnedex.malacca.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

public class TelephonyUtil {

    /**
     * Caches the IMSI for the process; a null or empty result is not cached, so the next call asks
     * again.
     */
    public static String imsi = null;

    @SuppressLint("HardwareIds")
    public static String getImsi(Context context) {
        if (!TextUtils.isEmpty(imsi)) {
            return imsi;
        }
        // Without READ_PHONE_STATE this returns the cached value, which is null or empty here.
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if(tm != null) {
                imsi = tm.getSubscriberId();
            }
        }

        return imsi;
    }

    @SuppressLint("HardwareIds")
    public static String getMcc(Context context) {
        String imsi = getImsi(context);

        // The MCC is the first three IMSI digits, e.g. "334020123456789" gives "334".
        if (!TextUtils.isEmpty(imsi) && imsi.length() >= 3) {
            return imsi.substring(0, 3);
        }

        return null;
    }

    @SuppressLint("HardwareIds")
    public static String getMnc(Context context) {
        String imsi = getImsi(context);

        // A missing IMSI yields null even when the SIM operator code alone would give an MNC.
        if (!TextUtils.isEmpty(imsi) && imsi.length() >= 3) {
            // The MNC has 2 or 3 digits, which the IMSI alone does not tell. The SIM's operator
            // code is the MCC followed by just the MNC, e.g. "334020" gives "020".
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm != null ? tm.getSimOperator() : null;
            return operator != null && operator.length() > 3 ? operator.substring(3) : null;
        }

        return null;
    }

    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        // Unlike the IMSI, the IMEI is read on every call and not cached.
        String imei = null;

        if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if(tm != null) {
                imei = tm.getDeviceId();
            }
        }

        return imei;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static GsmCellLocation getCellLocation(Context context) {
        GsmCellLocation gsl = null;

        // Both coarse location and phone state permissions are required; otherwise null comes
        // back.
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            CellLocation cellLocation = null;
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if(tm != null) {
                cellLocation = tm.getCellLocation();
            }

            if (cellLocation instanceof GsmCellLocation) {
                gsl =  (GsmCellLocation) cellLocation;

            } else if (cellLocation instanceof CdmaCellLocation) {
                // map CDMA network/base station ids onto a GSM-style location
                CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                gsl = new GsmCellLocation();
                // The network id becomes the LAC and the base station id becomes the cell id.
                gsl.setLacAndCid(cdmaCellLocation.getNetworkId(), cdmaCellLocation.getBaseStationId());
            }

        }

        return gsl;
    }

    public static String getLac(Context context) {
        // getLac and getCid each look up the cell separately, so the two values may come from
        // different readings if the cell changes between calls.
        GsmCellLocation cellLocation = getCellLocation(context);
        return cellLocation != null ? String.valueOf(cellLocation.getLac()) : null;
    }

    public static String getCid(Context context) {
        GsmCellLocation cellLocation = getCellLocation(context);
        return cellLocation != null ? String.valueOf(cellLocation.getCid()) : null;
    }
}
