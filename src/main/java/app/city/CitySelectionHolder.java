/*
 * Holds, for the whole process, two cities: the one found by location and the one the user picked.
 * It also holds a flag marking that the picked city changed, and LocationHelper stores each
 * successful location result here.
 */
package app.city;

import com.gardetor.bearbill.bean.CityInfo;

/**
 * 保存定位城市与选中城市的单例
 */

public class CitySelectionHolder {

    public CityInfo selectedCity;
    public boolean cityChanged = false;
    public CityInfo locatedCity;

    /**
     * Double-checked locking: volatile makes a fully built instance visible to other threads, and
     * the second null check inside the lock stops two threads from both creating one.
     */
    public static volatile CitySelectionHolder instance = null;

    public static CitySelectionHolder getInstance() {
        if (instance == null) {
            synchronized (CitySelectionHolder.class) {
                if (instance == null) {
                    instance = new CitySelectionHolder();
                }
            }

        }
        return instance;
    }

    public void setCityChanged(boolean changed) {
        cityChanged = changed;
    }

    public CityInfo getSelectedCity() {
        return selectedCity;
    }

    public boolean isCityChanged() {
        return cityChanged;
    }

    public CityInfo getLocatedCity() {
        return locatedCity;
    }

    public void setSelectedCity(CityInfo selectedCity) {
        this.selectedCity = selectedCity;
    }

    public void setLocatedCity(CityInfo locatedCity) {
        this.locatedCity = locatedCity;
    }
}
