package com.evdebex.parkcloud.mvp.model.entity.month;

import java.io.Serializable;

/**
 * Monthly card of a plate: whether it may be renewed, the fee text, the prices and the space.
 */
public class MonthInfoBean implements Serializable {

    private int isGoon;
    private String fee;
    private CardBean card;
    private ParkPlateBean parkPlate;

    public int getIsGoon() {
        return isGoon;
    }

    public String getFee() {
        return fee;
    }

    public CardBean getCard() {
        return card;
    }

    public ParkPlateBean getParkPlate() {
        return parkPlate;
    }

    /**
     * Prices of one month, a season, half a year and a year.
     */
    public static class CardBean implements Serializable {

        private String month;
        private String season;
        private String halfYear;
        private String year;

        public String getMonth() {
            return month;
        }

        public String getSeason() {
            return season;
        }

        public String getHalfYear() {
            return halfYear;
        }

        public String getYear() {
            return year;
        }
    }

    /**
     * The park and space of the card; type 0 small space, 1 large space.
     */
    public static class ParkPlateBean implements Serializable {

        private String paName;
        private String name;
        private int type;

        public String getPaName() {
            return paName;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }
}
