package com.caldanor.huhehaote.main.life.fragment.bean;

/**
 * One parking place from the life search (/hs/life/search); the fields are those of the hall
 * package's ParkBean (parkType, road, startPosition, endPosition, distance, lat, lng, id).
 */
public class ParkBean extends com.caldanor.huhehaote.main.hall.bean.ParkBean {
}
