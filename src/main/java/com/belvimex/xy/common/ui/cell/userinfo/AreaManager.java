/*
 * Loads a province, city and district table once from the bundled area.js asset, parsed with
 * Jackson into AllAreaData, and matches entered address parts against it. getInstance parses
 * lazily on its first call and is synchronized, so two callers cannot both load the table.
 * findArea joins its inputs, splits them with splitAddress, and walks the province, city and, when
 * given, district lookups. It returns an AddressInfo holding the table's names and the deepest
 * level's area id. Lookups read areaData, so getInstance must run before findArea or getAreaData.
 */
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
  /**
   * Created eagerly but left unloaded; only getInstance fills areaData, so code reaching this
   * field directly may see null data.
   */
  public static AreaManager instance = new AreaManager();
  private AllAreaData areaData;
  private boolean loaded = false;

  public static synchronized AreaManager getInstance()
  {
    if (!instance.loaded)
    {
      AreaManager manager = instance;
      Context context = GlobalApplication.getInstance().getApplicationContext();
      // loaded is set before parsing, so the asset is read at most once; if parsing throws, the
      // exception is printed and areaData stays null from then on.
      manager.loaded = true;
      JacksonObjectMaper mapper = new JacksonObjectMaper();
      String str = AssetUtil.readAssertResource(context, "area.js");
      try
      {
        manager.areaData = ((AllAreaData)mapper.readValue(str, AllAreaData.class));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return instance;
  }

  /**
   * Returns null for null or empty input; otherwise the pieces between single spaces, so "a  b"
   * with a double space yields three pieces, the middle one empty.
   */
  public static String[] splitAddress(String address)
  {
    String[] parts = null;
    if (StringUtils2.isNotEmpty(address))
    {
      parts = address.split(" ");
      for (int indexOfAddress=0;indexOfAddress<parts.length ; indexOfAddress++)
      {
        String str = parts[indexOfAddress];
        if (str.contains(""))
          parts[indexOfAddress] = str.split("")[0];
        else if (str.contains(""))
          parts[indexOfAddress] = str.split("")[0];
      }
    }
    return parts;
  }

  public final AddressInfo findArea(String province, String city, String district)
  {
    AddressInfo result = null;
    try
    {
      if ((StringUtils2.isNotEmpty(province)) && (StringUtils2.isNotEmpty(city)))
      {
        // i counts the levels supplied: 2 for province and city only, 3 when a district is also
        // given; it picks which branch builds the result.
        int i = 2;
        if (StringUtils2.isNotEmpty(district))
          i = 3;
        String str = province + " " + city;
        if (StringUtils2.isNotEmpty(district))
          str = str + "" + district;
        String[] parts = splitAddress(str);
        // Each level is looked up only within its parent's match, and a miss at any level leaves
        // result null.
        ProvinceInfo localProvinceInfo = areaData.isExsitProvince(parts[0]);
        if (localProvinceInfo != null)
        {
          province = localProvinceInfo.getProvince().getName();
          CityMatch localCityMatch = localProvinceInfo.getProvince().isExsitCity(parts[1]);
          if (localCityMatch != null)
          {
            city = localCityMatch.getCity().getName();
            if (i == 2)
            {
              AddressInfo localAddressInfo = new AddressInfo();
              // Example: province A and city B with no district give parts A and B; when both
              // match, the address is the table's two names joined by one space and the area id is
              // the city's.
              localAddressInfo.setAddress(province + " " + city);
              localAddressInfo.setAreaid(localCityMatch.getCity().getAreaid());
              result = localAddressInfo;
            }
            else
            {
              DistrictInfo localDistrictInfo = localCityMatch.getCity().isExsitDistrict(parts[2]);
              if (localDistrictInfo != null)
              {
                district = localDistrictInfo.getDistrict().getName();
                AddressInfo localAddressInfo = new AddressInfo();
                localAddressInfo.setAddress(province + " " + city + " " + district);
                localAddressInfo.setAreaid(localDistrictInfo.getDistrict().getAreaid());
                result = localAddressInfo;
              }
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      // Any exception, including one from a null areaData, is printed and becomes a null result
      // instead of propagating.
      e.printStackTrace();
    }
    return result;
  }

  public final AllAreaData getAreaData()
  {
    return this.areaData;
  }
}
