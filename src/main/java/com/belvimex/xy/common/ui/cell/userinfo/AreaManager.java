package com.belvimex.xy.common.ui.cell.userinfo;

import android.content.Context;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.dao.AssetUtil;
import com.belvimex.plugin.engine.serialize.JacksonObjectMaper;
import com.belvimex.plugin.ui.base.GlobalApplication;
import com.belvimex.xy.common.engine.account.bean.AddressInfo;
import com.belvimex.xy.common.engine.account.bean.AllAreaData;
import com.belvimex.xy.common.engine.account.bean.CityMatch;
import com.belvimex.xy.common.engine.account.bean.DistrictInfo;
import com.belvimex.xy.common.engine.account.bean.ProvinceInfo;

public final class AreaManager
{
  public static AreaManager instance = new AreaManager();
  private AllAreaData areaData;
  private boolean loaded = false;

  public static synchronized AreaManager getInstance()
  {
    if (!instance.loaded)
    {
      AreaManager localAreaManager = instance;
      Context localContext = GlobalApplication.getInstance().getApplicationContext();
      localAreaManager.loaded = true;
      JacksonObjectMaper localJacksonObjectMaper = new JacksonObjectMaper();
      String str = AssetUtil.readAssertResource(localContext, "area.js");
      try
      {
        localAreaManager.areaData = ((AllAreaData)localJacksonObjectMaper.readValue(str, AllAreaData.class));
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    return instance;
  }

  public static String[] splitAddress(String paramString)
  {
    String[] arrayOfString = null;
    if (StringUtils2.isNotEmpty(paramString))
    {
      arrayOfString = paramString.split(" ");
      for (int indexOfAddress=0;indexOfAddress<arrayOfString.length ; indexOfAddress++)
      {
        String str = arrayOfString[indexOfAddress];
        if (str.contains(""))
          arrayOfString[indexOfAddress] = str.split("")[0];
        else if (str.contains(""))
          arrayOfString[indexOfAddress] = str.split("")[0];
      }
    }
    return arrayOfString;
  }

  public final AddressInfo findArea(String paramString1, String paramString2, String paramString3)
  {
    AddressInfo localObject1 = null;
    try
    {
      if ((StringUtils2.isNotEmpty(paramString1)) && (StringUtils2.isNotEmpty(paramString2)))
      {
        int i = 2;
        if (StringUtils2.isNotEmpty(paramString3))
          i = 3;
        String str = paramString1 + " " + paramString2;
        if (StringUtils2.isNotEmpty(paramString3))
          str = str + "" + paramString3;
        String[] arrayOfString = splitAddress(str);
        ProvinceInfo localProvinceInfo = areaData.isExsitProvince(arrayOfString[0]);
        if (localProvinceInfo != null)
        {
          paramString1 = localProvinceInfo.getProvince().getName();
          CityMatch localCityMatch = localProvinceInfo.getProvince().isExsitCity(arrayOfString[1]);
          if (localCityMatch != null)
          {
            paramString2 = localCityMatch.getCity().getName();
            if (i == 2)
            {
              AddressInfo localAddressInfo = new AddressInfo();
              localAddressInfo.setAddress(paramString1 + " " + paramString2);
              localAddressInfo.setAreaid(localCityMatch.getCity().getAreaid());
              localObject1 = localAddressInfo;
            }
            else
            {
              DistrictInfo localDistrictInfo = localCityMatch.getCity().isExsitDistrict(arrayOfString[2]);
              if (localDistrictInfo != null)
              {
                paramString3 = localDistrictInfo.getDistrict().getName();
                AddressInfo localAddressInfo = new AddressInfo();
                localAddressInfo.setAddress(paramString1 + " " + paramString2 + " " + paramString3);
                localAddressInfo.setAreaid(localDistrictInfo.getDistrict().getAreaid());
                localObject1 = localAddressInfo;
              }
            }
          }
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localObject1;
  }

  public final AllAreaData getAreaData()
  {
    return this.areaData;
  }
}
