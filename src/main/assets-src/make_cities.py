#!/usr/bin/env python3
"""Builds src/main/assets/china_cities_v2.db, the city database CityDatabase copies on first use.

Tables:
  cities       (name, pinyin, adcode, citycode)      -- the searchable city list
  select_city  (name, pinyin, adcode, citycode, time, areaName, orderNo, isAttention)
                                                      -- the user's saved cities, empty at install
  random_money (_id)                                  -- CityDatabase adds openAppCount to it

Run: python3 src/main/assets-src/make_cities.py
"""
import os
import sqlite3

HERE = os.path.dirname(os.path.abspath(__file__))
OUT = os.path.join(HERE, "..", "assets", "china_cities_v2.db")

# name, pinyin (syllables separated by spaces), adcode, citycode (telephone area code)
CITIES = [
    ("北京", "bei jing", "110000", "010"),
    ("上海", "shang hai", "310000", "021"),
    ("天津", "tian jin", "120000", "022"),
    ("重庆", "chong qing", "500000", "023"),
    ("广州", "guang zhou", "440100", "020"),
    ("深圳", "shen zhen", "440300", "0755"),
    ("珠海", "zhu hai", "440400", "0756"),
    ("佛山", "fo shan", "440600", "0757"),
    ("东莞", "dong guan", "441900", "0769"),
    ("成都", "cheng du", "510100", "028"),
    ("杭州", "hang zhou", "330100", "0571"),
    ("宁波", "ning bo", "330200", "0574"),
    ("温州", "wen zhou", "330300", "0577"),
    ("南京", "nan jing", "320100", "025"),
    ("无锡", "wu xi", "320200", "0510"),
    ("苏州", "su zhou", "320500", "0512"),
    ("武汉", "wu han", "420100", "027"),
    ("西安", "xi an", "610100", "029"),
    ("长沙", "chang sha", "430100", "0731"),
    ("郑州", "zheng zhou", "410100", "0371"),
    ("济南", "ji nan", "370100", "0531"),
    ("青岛", "qing dao", "370200", "0532"),
    ("合肥", "he fei", "340100", "0551"),
    ("安庆", "an qing", "340800", "0556"),
    ("福州", "fu zhou", "350100", "0591"),
    ("厦门", "xia men", "350200", "0592"),
    ("南昌", "nan chang", "360100", "0791"),
    ("石家庄", "shi jia zhuang", "130100", "0311"),
    ("太原", "tai yuan", "140100", "0351"),
    ("呼和浩特", "hu he hao te", "150100", "0471"),
    ("沈阳", "shen yang", "210100", "024"),
    ("大连", "da lian", "210200", "0411"),
    ("鞍山", "an shan", "210300", "0412"),
    ("长春", "chang chun", "220100", "0431"),
    ("哈尔滨", "ha er bin", "230100", "0451"),
    ("南宁", "nan ning", "450100", "0771"),
    ("桂林", "gui lin", "450300", "0773"),
    ("海口", "hai kou", "460100", "0898"),
    ("三亚", "san ya", "460200", "0898"),
    ("贵阳", "gui yang", "520100", "0851"),
    ("昆明", "kun ming", "530100", "0871"),
    ("拉萨", "la sa", "540100", "0891"),
    ("兰州", "lan zhou", "620100", "0931"),
    ("西宁", "xi ning", "630100", "0971"),
    ("银川", "yin chuan", "640100", "0951"),
    ("乌鲁木齐", "wu lu mu qi", "650100", "0991"),
    ("香港", "xiang gang", "810000", "1852"),
    ("澳门", "ao men", "820000", "1853"),
]


def main():
    if os.path.exists(OUT):
        os.remove(OUT)
    db = sqlite3.connect(OUT)
    db.executescript("""
        CREATE TABLE android_metadata (locale TEXT DEFAULT 'zh_CN');
        INSERT INTO android_metadata VALUES ('zh_CN');
        CREATE TABLE cities (
            name TEXT NOT NULL,
            pinyin TEXT NOT NULL,
            adcode TEXT NOT NULL,
            citycode TEXT
        );
        CREATE TABLE select_city (
            name TEXT,
            pinyin TEXT,
            adcode TEXT PRIMARY KEY,
            citycode TEXT,
            time TEXT,
            areaName TEXT,
            orderNo INTEGER DEFAULT 0,
            isAttention INTEGER DEFAULT 0
        );
        CREATE TABLE random_money (_id INTEGER PRIMARY KEY AUTOINCREMENT);
    """)
    db.executemany("INSERT INTO cities (name, pinyin, adcode, citycode) VALUES (?, ?, ?, ?)", CITIES)
    db.commit()
    db.execute("VACUUM")
    db.close()
    print("wrote %s (%d cities)" % (os.path.normpath(OUT), len(CITIES)))


if __name__ == "__main__":
    main()
