{
 "province": [
  {
   "areaid": 110000,
   "name": "北京市",
   "city": [
    {
     "areaid": 110100,
     "name": "北京",
     "district": [
      {
       "areaid": 110101,
       "name": "东城区"
      },
      {
       "areaid": 110102,
       "name": "西城区"
      },
      {
       "areaid": 110105,
       "name": "朝阳区"
      },
      {
       "areaid": 110108,
       "name": "海淀区"
      }
     ]
    }
   ]
  },
  {
   "areaid": 310000,
   "name": "上海市",
   "city": [
    {
     "areaid": 310100,
     "name": "上海",
     "district": [
      {
       "areaid": 310101,
       "name": "黄浦区"
      },
      {
       "areaid": 310104,
       "name": "徐汇区"
      },
      {
       "areaid": 310115,
       "name": "浦东新区"
      }
     ]
    }
   ]
  },
  {
   "areaid": 440000,
   "name": "广东省",
   "city": [
    {
     "areaid": 440100,
     "name": "广州",
     "district": [
      {
       "areaid": 440103,
       "name": "荔湾区"
      },
      {
       "areaid": 440104,
       "name": "越秀区"
      },
      {
       "areaid": 440106,
       "name": "天河区"
      }
     ]
    },
    {
     "areaid": 440300,
     "name": "深圳",
     "district": [
      {
       "areaid": 440303,
       "name": "罗湖区"
      },
      {
       "areaid": 440304,
       "name": "福田区"
      },
      {
       "areaid": 440305,
       "name": "南山区"
      }
     ]
    }
   ]
  }
 ]
}
